/*
 * Stand-in for io.microshow.rxffmpeg.RxFFmpegSubscriber (RxFFmpeg): what a command reports.
 * Only the members the app calls.
 */
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}
