/*
 * Sends one text to the upload service when started: opens a POST connection, writes the text as
 * the UTF-8 body, logs the response status and disconnects; failures are only logged.
 */
package com.iflytek.speech.util;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a dictated text (UTF-8 body) to the app's upload service on its own thread.
 */
public class UploadUtils extends Thread {
    private static final String UPLOAD_URL = "http://upload.renravan.com/upload";
    private final String text;

    public UploadUtils(String text) {
        this.text = text;
    }

    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.close();
            // getResponseCode completes the exchange and waits for the server's status; the body
            // of the answer is never read.
            Log.d("UploadUtils", "upload " + conn.getResponseCode());
            conn.disconnect();
        } catch (IOException e) {
            Log.e("UploadUtils", "upload failed", e);
        }
    }
}
