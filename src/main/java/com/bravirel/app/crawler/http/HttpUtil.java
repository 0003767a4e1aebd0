/*
 * Builds the device and SDK fields sent with gateway requests, and guesses a file's media type
 * from its name.
 */
package com.bravirel.app.crawler.http;

import android.os.Build;

import com.squareup.okhttp.MediaType;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;

public class HttpUtil {

    /** The device and SDK fields sent with each request. */
    public static HashMap<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // String.valueOf turns a missing build field into the text "null" instead of leaving the
        // key out.
        params.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        params.put("model", String.valueOf(Build.MODEL));
        params.put("sdk_version", "1.0.0");
        return params;
    }

    public static MediaType getMediaType(File file) {
        // Only the name's extension counts: "a.png" gives image/png, and an unknown extension
        // gives null, so octet-stream is used.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
