package com.drarono.autoownershome;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.server.StubServer;

/**
 * Starts the server stand-in (standin.server.StubServer) on stubs/replies before each test and stops it
 * after. Use as {@code @Rule public StubServerRule server = new StubServerRule();} and look at
 * {@code server.server().requests()}.
 */
public class StubServerRule extends ExternalResource {

    public static final File REPLIES = new File("stubs/replies");

    private StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(REPLIES);
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public StubServer server() {
        return server;
    }

    /**
     * Idles the main looper (its clock moving on as real time passes, so posted delays fall due) and lets
     * background threads run, until the condition holds; fails the test after 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            if (now - start > 10000) {
                fail("waited 10 s for a condition that never held");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
            now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }
}
