/*
 * Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke (RxFFmpeg, whose native ffmpeg is not served).
 * Transcoding is not rebuilt: a command hands its input ("-i") on unchanged, copied to its output
 * (the last argument) on a thread of its own, and reports it as done. Only the members the app calls.
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public final class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Command runCommandRxJava(String[] commands) {
        return new Command(commands);
    }

    /** A command that runs once something subscribes to it. */
    public static final class Command {
        private final String[] commands;

        Command(String[] commands) {
            this.commands = commands;
        }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            new Thread(() -> {
                int in = Arrays.asList(commands).indexOf("-i");
                if (in < 0 || in + 1 >= commands.length - 1) {
                    subscriber.onError("no input or output");
                    return;
                }
                try {
                    Files.copy(new File(commands[in + 1]).toPath(), new File(commands[commands.length - 1]).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    subscriber.onProgress(100, 0);
                    subscriber.onFinish();
                } catch (IOException e) {
                    subscriber.onError(e.getMessage());
                }
            }).start();
        }
    }
}
