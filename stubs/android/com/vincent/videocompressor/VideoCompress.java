/*
 * Stand-in for com.vincent.videocompressor.VideoCompress (VideoCompressor, not served by any
 * registry). Transcoding is not rebuilt: the video is handed on unchanged, copied to the output
 * path on a thread of its own, and reported as done. Only the members the app calls.
 */
package com.vincent.videocompressor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class VideoCompress {
    private VideoCompress() {
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        listener.onStart();
        new Thread(() -> {
            try {
                Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgress(100f);
                listener.onSuccess();
            } catch (IOException e) {
                listener.onFail();
            }
        }).start();
    }
}
