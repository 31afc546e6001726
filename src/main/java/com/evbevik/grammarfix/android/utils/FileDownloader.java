/*
 * Downloads a URL to a local file over OkHttp and reports percent progress to an optional
 * ProgressBar. downloadFile runs synchronously and streams the body in 4096-byte chunks. After
 * each chunk, updateProgress posts the new percentage to the bar's thread instead of setting it
 * directly. This lets the download run on a worker thread while the bar updates on its own thread.
 */
package com.evbevik.grammarfix.android.utils;

import android.widget.ProgressBar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * Created once per downloader and reused by every downloadFile call.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final ProgressBar progressBar;

    public FileDownloader(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * execute() blocks the calling thread until the whole file is written. An error status throws
     * IOException and writes nothing; a null body writes nothing.
     */
    public void downloadFile(String url, String filePath) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Try-with-resources closes the response and releases the connection, even when the status
        // check throws.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                long contentLength = responseBody.contentLength();
                InputStream inputStream = responseBody.byteStream();

                // Creates or overwrites the file at filePath and closes it before the response is
                // closed.
                try (OutputStream outputStream = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[4096];
                    long totalBytesRead = 0;
                    int bytesRead;

                    // read returns -1 only at end of stream and may fill less than the buffer, so
                    // only bytesRead bytes are written.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                        // Worked: 2048 of 8192 bytes gives 100*2048/8192 = 25; multiplying as long
                        // first keeps integer division from truncating to 0.
                        int progress = (int) (100L * totalBytesRead / contentLength);
                        updateProgress(progress);
                    }
                }
                inputStream.close();
            }
        }
    }

    /**
     * post queues setProgress on the view's thread; a null bar turns progress reporting off.
     */
    private void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.post(() -> progressBar.setProgress(progress));
        }
    }
}
