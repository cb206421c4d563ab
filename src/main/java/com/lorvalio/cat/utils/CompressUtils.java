/*
 * Three routes compress a video and report back through EventBusUtil instead of a return value:
 * event 124 carries the output path on success and event 125 carries a message on failure. The
 * SiliCompressor route reads the source's size and bitrate on a new thread. The FFmpeg route
 * builds a fixed re-encode command and runs it through RxFFmpeg, and the VideoCompress route uses
 * that library's low-quality method. Listeners must be registered for these events before a route
 * starts, and some outcomes, such as an empty SiliCompressor result or an FFmpeg cancel, send no
 * event at all.
 */
package com.lorvalio.cat.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.iceteck.silicompressorr.SiliCompressor;
import com.vincent.videocompressor.VideoCompress;
import com.lorvalio.cat.Event;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;

public class CompressUtils {

    /**
     * Runs on a new thread and reports through the event bus: 124 with the output path on success,
     * 125 with the message on failure. Exceptions from reading the video's size and bitrate or from
     * the compress call become a 125 event.
     */
    public static void compressVideoBySilicompress(Context context, String videoPath, String videoOutCompressPath) {
        // Captured before the thread starts, so the logged time covers metadata reading as well as
        // compression, truncated to whole seconds.
        long lastTime = System.currentTimeMillis();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoPath);
                    // extractMetadata returns strings, and a missing value makes parseInt throw,
                    // which the catch below turns into a 125 event.
                    int originWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int originHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));//码率
                    mmr.release();
                    LogUtils.e("originWidth=" + originWidth + " originHeight==" + originHeight + " bitrate==" + bitrate);
                    // Passes the source width and height unchanged and one hundredth of the
                    // bitrate, e.g. 2000000 becomes 20000.
                    String newPath = SiliCompressor.with(context).compressVideo(videoPath, videoOutCompressPath, originWidth, originHeight, bitrate / 100);
                    // An empty result sends no event, so listeners hear nothing in that case.
                    if (StringUtils.isNotEmpty(newPath)) {
                        LogUtils.e("共耗时: " + (System.currentTimeMillis() - lastTime) / 1000);
                        EventBusUtil.sendEvent(new Event<>(124, newPath));
                        LogUtils.e("newPath: " + newPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBusUtil.sendEvent(new Event<>(125, e.getMessage()));
                }
            }
        }.start();
    }

    /**
     * Unlike the Silicompress route, setDataSource and the metadata reads run on the calling
     * thread and are not wrapped in a try here.
     */
    public static void compressVideoByFFmpeg(String videoPath, String outPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        // These values are only logged, and the command below does not use them.
        String originWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String originHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//码率
        // release is wrapped because it can declare IOException; a failure there is only printed.
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.e("originWidth=" + originWidth + " originHeight==" + originHeight + " bitrate==" + bitrate);

        long lastTime = System.currentTimeMillis();
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(videoPath);
        // Fixed output settings: a 3000k video bitrate, 30 fps, and H.264 through libx264.
        cmdlist.append("-b:v");
        cmdlist.append("3000k");
        cmdlist.append("-r");
        cmdlist.append("30");
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-vf");
        // The height is set to 720, and -1 lets FFmpeg derive the width from the aspect ratio,
        // e.g. 1920x1080 becomes 1280x720.
        cmdlist.append("scale=-1:720");
        cmdlist.append("-preset");
        cmdlist.append("superfast");
        // The output path goes last, after all the options.
        cmdlist.append(outPath);

        String[] commands = cmdlist.build();
        // Subscribing starts the run, and results arrive only through the subscriber callbacks
        // below.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // Elapsed time is again truncated to whole seconds, and the success event
                        // carries the requested outPath.
                        LogUtils.e("共耗时: " + (System.currentTimeMillis() - lastTime) / 1000);
                        EventBusUtil.sendEvent(new Event<>(124, outPath));
                        LogUtils.e("outPath: " + outPath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("onCancel");

                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.e("onError message: " + message);
                        EventBusUtil.sendEvent(new Event<>(125, message));
                    }
                });
    }

    public static void compressVideoByCompressor(Context context, File srcFile, final File outputFile) {
        // Creates the output file first if it is missing; a failure to create it is only printed,
        // and compression still starts.
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // compressVideoLow selects that library's low-quality path, and the start and progress
        // callbacks do nothing.
        VideoCompress.compressVideoLow(srcFile.getAbsolutePath(), outputFile.getAbsolutePath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                EventBusUtil.sendEvent(new Event<>(124, outputFile.getAbsolutePath()));
            }

            @Override
            public void onFail() {
                // A failure sends the fixed message "error", because onFail receives no detail to
                // pass on.
                EventBusUtil.sendEvent(new Event<>(125, "error"));
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

}
