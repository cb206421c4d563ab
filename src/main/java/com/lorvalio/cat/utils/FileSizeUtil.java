/*
 * Measures the total size of a file or of a directory tree and converts it to B, KB, MB or GB.
 */
package com.lorvalio.cat.utils;

import java.io.File;

public class FileSizeUtil {

    /**
     * 文件或文件夹（含其中所有文件）的大小；sizeType 1 为 B，2 为 KB，3 为 MB，4 为 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // The divisor is 1024 raised to (sizeType - 1). For example, 2048 bytes with sizeType 2
        // gives 2048 / 1024 = 2.0, and sizeType 1 gives the raw byte count.
        return getSize(new File(filePath)) / Math.pow(1024, sizeType - 1);
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path, so that path's length is used
        // instead; File.length is 0 for a path that does not exist.
        if (children == null) return file.length();
        long size = 0;
        // Each child is measured by the same method, so nested directories are added up at every
        // depth.
        for (File child : children) size += getSize(child);
        return size;
    }
}
