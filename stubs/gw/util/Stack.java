// Stand-in for the script runtime's gw.util.Stack.
package gw.util;

public class Stack<T> extends java.util.Stack<T> {
}
