/*
 * Serves a file as an OkHttp request body of type video/mp4 and reports upload progress through
 * UploadCallbacks while OkHttp writes it. writeTo copies the file in 4096-byte chunks. After each
 * chunk it reports the sent percentage, but only when the whole number changes. It then calls
 * onFinish after the last chunk, or onError before rethrowing a read or write failure.
 */
package com.zenmeno.dropbeats.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Uploads a video file and reports how much of it is sent, in percent (0..100), each time the
 * percentage changes.
 */
public class ProgressRequestBody extends RequestBody {

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    final File mFile;
    final UploadCallbacks mListener;

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("video/mp4");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = mFile.length();
        long uploaded = 0;
        // Starting at -1, below any real percentage, makes the first chunk always report.
        int lastPercentage = -1;
        byte[] buffer = new byte[4096];
        FileInputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps whole percents: 2048 of 8192 bytes gives 25.
                // An empty file never enters the loop, so total is never zero here.
                int percentage = (int) (100 * uploaded / total);
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    mListener.onProgressUpdate(percentage);
                }
            }
        } catch (IOException e) {
            mListener.onError();
            throw e;
        } finally {
            in.close();
        }
        mListener.onFinish();
    }
}
