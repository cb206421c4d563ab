/*
 * Stand-in for the Hyphenate chat SDK's EMLog (the SDK needs native libraries that the JVM cannot load).
 * The app only extends it (DemoLog) and calls none of its members.
 */
package com.hyphenate.util;

public class EMLog {
}
