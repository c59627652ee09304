// Stand-in for the script runtime's gw.lang.PublishInGosu: marks a class published to scripts.
package gw.lang;

public @interface PublishInGosu {
}
