/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException (the SDK needs native libraries that the JVM
 * cannot load): an error code and its description. The codes are the ones the app's screens test for.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public static final int GENERAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int SERVER_UNKNOWN_ERROR = 303;

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
