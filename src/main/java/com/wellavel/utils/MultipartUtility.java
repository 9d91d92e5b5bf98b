/*
 * Sends a POST with a multipart/form-data content type to one URL and returns the response body as
 * text. The constructor opens the connection and its output stream, so the request starts at
 * construction; finish must then be called once to end the body, check the status, read the reply
 * and disconnect.
 */
package com.wellavel.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A multipart/form-data POST to one URL. The body is opened here and closed by finish, which
 * returns the server's answer.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";
    /**
     * Built from the current time in milliseconds, so instances created in different milliseconds
     * get different boundaries.
     */
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection httpConn;
    private final String charset;
    private final OutputStream outputStream;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = httpConn.getOutputStream();
    }

    /**
     * Closes the body and reads the whole response. A status other than 200 throws IOException.
     */
    public String finish() throws IOException {
        // Writes only the closing boundary line, so the body carries no parts; the same charset
        // encodes it and later decodes the response.
        outputStream.write(("--" + boundary + "--" + LINE_FEED).getBytes(charset));
        outputStream.close();
        try {
            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned non-OK status: " + status);
            }
            InputStream in = httpConn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                response.write(buffer, 0, read);
            }
            in.close();
            return response.toString(charset);
        } finally {
            // Runs on success and after the non-200 throw alike, so the connection is released
            // either way.
            httpConn.disconnect();
        }
    }
}
