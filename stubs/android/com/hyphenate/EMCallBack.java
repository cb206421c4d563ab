/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (the SDK needs native libraries that the JVM cannot
 * load): the answer to an asynchronous call, delivered on the SDK's worker thread.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
