// Stand-in for NoNet (com.keiferstone:nonet, not served): only the members the app calls.
package com.keiferstone.nonet;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests the configured endpoint on a background thread; HTTP 204 or 200 is connected (100),
 * anything else disconnected (101). The callback runs on the main thread. With poll the check
 * repeats at the configured connected or disconnected frequency until NoNet.stopMonitoring().
 */
public final class Monitor {

    static final int CONNECTED = 100;
    static final int DISCONNECTED = 101;

    private static final List<Monitor> running = new ArrayList<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "NoNet");
        thread.setDaemon(true);
        return thread;
    });

    public interface Callback {
        void onConnectionEvent(int connectionStatus);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean poll;
    private final Callback callback;
    private volatile boolean stopped;

    private Monitor(boolean poll, Callback callback) {
        this.poll = poll;
        this.callback = callback;
    }

    static void stopAll() {
        synchronized (running) {
            for (Monitor monitor : running) {
                monitor.stopped = true;
                monitor.handler.removeCallbacksAndMessages(null);
            }
            running.clear();
        }
    }

    private void check() {
        executor.execute(() -> {
            int status = DISCONNECTED;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Configuration.global.endpoint).openConnection();
                connection.setConnectTimeout(Configuration.global.timeout * 1000);
                connection.setReadTimeout(Configuration.global.timeout * 1000);
                connection.setUseCaches(false);
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_OK) {
                    status = CONNECTED;
                }
            } catch (Exception e) {
                // Unreachable endpoint: disconnected.
            }
            final int result = status;
            handler.post(() -> {
                if (stopped) {
                    return;
                }
                if (callback != null) {
                    callback.onConnectionEvent(result);
                }
                if (poll) {
                    int seconds = result == CONNECTED ? Configuration.global.connectedPollFrequency
                            : Configuration.global.disconnectedPollFrequency;
                    handler.postDelayed(this::check, seconds * 1000L);
                }
            });
        });
    }

    public static final class Builder {
        private boolean poll;

        Builder() {
        }

        /** Repeats the check until monitoring stops. */
        public Builder poll() {
            poll = true;
            return this;
        }

        /** Accepted; no snackbar is shown here. */
        public Builder snackbar() {
            return this;
        }

        /** Starts the monitor, which reports each result to the callback. */
        public Builder callback(Callback callback) {
            Monitor monitor = new Monitor(poll, callback);
            synchronized (running) {
                running.add(monitor);
            }
            monitor.check();
            return this;
        }
    }
}
