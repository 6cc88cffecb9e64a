package com.belnotec.bggameSdk.bggame.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the game's lifecycle calls in order until the SDK is initialised, then runs them all
 * ({@link #flush}).
 */
public class ServerConnector {

    private final List<ServerCallback> pending = new ArrayList<>();

    public synchronized void post(ServerCallback callback) {
        pending.add(callback);
    }

    public void flush() {
        List<ServerCallback> due;
        synchronized (this) {
            // The list is copied and cleared under the lock, then run outside it. A callback that
            // posts again waits for the next flush.
            due = new ArrayList<>(pending);
            pending.clear();
        }
        for (ServerCallback callback : due) {
            callback.run();
        }
    }
}
