package com.bravirel.app.crawler.Util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's files: folders under the app's own storage.
 */
public class FileUtil {

    /** The folder at the relative path under the app's files folder, made when missing; null when it can't be made. */
    public static File createDir(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        return ensureDir(dir) ? dir : null;
    }

    public static boolean ensureDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
