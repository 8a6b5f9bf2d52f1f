/*
 * Shared setup for the app's tests: one MovieServer per JVM, held in a static field that tests
 * also read to check what the server received, and a looper pump that every wait on background
 * work goes through. server() must run before the first activity is built, since the app's HTTP
 * requests reach the local server only once the proxy properties are set.
 */
package com.caltero.northsrt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.MovieServer;

/**
 * Starts the movie-server stand-in once and points the app at it as the README's setting does
 * (http.proxyHost/http.proxyPort), and runs the main looper while background work finishes.
 */
final class Stage {

    /**
     * Null until server() first runs; later calls return the same instance, so reports collect
     * across tests.
     */
    static MovieServer server;

    static MovieServer server() throws Exception {
        if (server == null) {
            server = new MovieServer();
            // Port 0 lets the OS pick a free port, and the port chosen is the one the proxy
            // property must name.
            int port = server.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
        return server;
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Robolectric's main looper is paused, so posted UI work runs only when it is idled.
            // Advancing 50 ms each round also fires delayed posts, while the short sleep gives the
            // app's background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** ActivityDetail for the movie id, once its answer is shown. */
    static ActivityDetail detail(String id) throws Exception {
        final ActivityDetail activity = Robolectric.buildActivity(ActivityDetail.class,
                new Intent().putExtra("Id", id)).setup().get();
        // The channel name stays empty until the server's answer is bound, so nonempty text marks
        // a loaded screen.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.txt_channelname)).length() > 0);
        return activity;
    }
}
