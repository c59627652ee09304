/*
 * Empty public class that declares no fields or methods.
 */
package gw.pl.util;

public class GWPhoneNumberUtil {
}
