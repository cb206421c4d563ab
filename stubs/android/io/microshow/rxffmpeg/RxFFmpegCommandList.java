/*
 * Stand-in for io.microshow.rxffmpeg.RxFFmpegCommandList (RxFFmpeg, not served by any registry): an
 * ffmpeg command line built argument by argument. Only the members the app calls.
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
