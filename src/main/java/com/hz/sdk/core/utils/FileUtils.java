package com.hz.sdk.core.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates the file and its parent directories when missing; false when that fails or the path
     * is a directory.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
