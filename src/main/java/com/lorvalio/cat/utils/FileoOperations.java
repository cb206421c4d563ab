/*
 * Writes a string, as UTF-8, to a file in a given directory, creating missing directories first.
 */
package com.lorvalio.cat.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileoOperations {

    /**
     * 把文本写入 dir 下的 fileName（覆盖）
     */
    public static void writeData(String dir, String fileName, String content) {
        try {
            File file = new File(dir, fileName);
            // Makes any missing parent directories; the boolean result is not checked, so a
            // failure shows up in the write below.
            file.getParentFile().mkdirs();
            // Files.write with no options creates the file or replaces its existing contents.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failures are only logged, so the caller gets no error back.
            e.printStackTrace();
        }
    }
}
