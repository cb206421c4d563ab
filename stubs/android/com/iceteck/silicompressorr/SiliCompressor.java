/*
 * Stand-in for com.iceteck.silicompressorr.SiliCompressor (SiliCompressor, not served by any
 * registry). Transcoding is not rebuilt: compressVideo hands the video on unchanged, as a copy in
 * the output folder, and answers the copy's path. Only the members the app calls.
 */
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class SiliCompressor {
    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /** Width, height and bitrate are what a transcoder would aim at; the copy keeps the original's. */
    public String compressVideo(String videoPath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws IOException {
        File source = new File(videoPath);
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + "_" + source.getName());
        out.getParentFile().mkdirs();
        Files.copy(source.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return out.getAbsolutePath();
    }
}
