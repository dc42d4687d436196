// Stand-in for an unpublished download library (obfuscated as com.a.a in the app): the download
// manager. Written from its caller, PdfDownloader: it fetches each request over HTTP on a
// background thread, writes it to the destination file and reports to the request's listener on
// the main thread.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs download requests, a few at a time, each on a background thread.
 */
public class i {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, c_2> running = new ConcurrentHashMap<>();

    /**
     * Starts a download.
     *
     * @return the request's id, for cancelling it
     */
    public int a(final c_2 request) {
        final int id = nextId.getAndIncrement();
        request.setId(id);
        running.put(id, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(request);
                } finally {
                    running.remove(id);
                }
            }
        });
        return id;
    }

    /**
     * Cancels the download with the given id; its listener hears nothing more. An unknown id is
     * ignored.
     *
     * @return 1 when a running download was cancelled, else 0
     */
    public int a(int id) {
        c_2 request = running.remove(id);
        if (request == null) {
            return 0;
        }
        request.cancel();
        return 1;
    }

    private void download(c_2 request) {
        int attempts = request.getRetryPolicy().getMaxRetries() + 1;
        int errorCode = -1;
        String errorMessage = "no destination";
        if (request.getDestination() == null || request.getSource() == null) {
            fail(request, errorCode, errorMessage);
            return;
        }
        for (int attempt = 0; attempt < attempts && !request.isCancelled(); attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getSource().toString()).openConnection();
                connection.setConnectTimeout(request.getRetryPolicy().getTimeoutMillis());
                connection.setReadTimeout(request.getRetryPolicy().getTimeoutMillis());
                connection.setInstanceFollowRedirects(true);
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    errorCode = status;
                    errorMessage = "HTTP " + status;
                    continue;
                }
                if (write(request, connection)) {
                    complete(request);
                }
                return;
            } catch (IOException e) {
                errorCode = -1;
                errorMessage = String.valueOf(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        fail(request, errorCode, errorMessage);
    }

    /**
     * Copies the answer into the destination file, reporting each new whole percent.
     *
     * @return false when the request was cancelled on the way
     */
    private boolean write(final c_2 request, HttpURLConnection connection) throws IOException {
        String path = request.getDestination().getPath();
        File file = new File(path != null ? path : request.getDestination().toString());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final long total = connection.getContentLength();
        long done = 0;
        int lastProgress = -1;
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (request.isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, read);
                done += read;
                // Without a known size the progress stays at 0 until the end.
                int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    progress(request, done, total, progress);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        if (request.isCancelled()) {
            return false;
        }
        progress(request, done, total > 0 ? total : done, 100);
        return true;
    }

    private void progress(final c_2 request, final long done, final long total, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancelled() && request.getListener() != null) {
                    request.getListener().a(request, done, total, progress);
                }
            }
        });
    }

    private void complete(final c_2 request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancelled() && request.getListener() != null) {
                    request.getListener().a(request);
                }
            }
        });
    }

    private void fail(final c_2 request, final int errorCode, final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancelled() && request.getListener() != null) {
                    request.getListener().a(request, errorCode, errorMessage);
                }
            }
        });
    }
}
