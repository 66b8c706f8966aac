package com.drarono.autoownershome;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.netwrok.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.server.StubServer;

/**
 * Starts the server stand-in (standin.server.StubServer) on stubs/replies before each test, the program's
 * requests running on a {@link RequestPool}, and stops it after, once the requests and background jobs
 * the test started have finished (they would otherwise reach the next test's server, database and main
 * looper). Use as {@code @Rule public StubServerRule server = new StubServerRule();} and look at
 * {@code server.server().requests()}.
 */
public class StubServerRule extends ExternalResource {

    public static final File REPLIES = new File("stubs/replies");

    private StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(REPLIES);
        HttpUtil.getInstance().setThreadPool(new RequestPool(10));
    }

    @Override
    protected void after() {
        // The test's requests, background jobs and picture loads finish; their answers are left unhandled.
        long start = System.currentTimeMillis();
        while ((busy() || loadingImages()) && System.currentTimeMillis() - start < 10000) {
            pause();
        }
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public StubServer server() {
        return server;
    }

    /** The last request to the URL path the stand-in got, or null. */
    public StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server().requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** How many requests to the URL path the stand-in got. */
    public int count(String path) {
        int n = 0;
        for (StubServer.Request r : server().requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * A pool for the program's loopj requests (up to a number of threads at once, as loopj's own) that
     * keeps every request, and so its response handler, as long as the pool serves. loopj 1.4.4 holds a
     * response handler only weakly from the handler its answer is posted to: a garbage collection
     * between the posting and the test idling the main looper drops the answer, and the screen never
     * shows it. Set it with {@code HttpUtil.getInstance().setThreadPool(new RequestPool(n))}.
     */
    public static class RequestPool extends ThreadPoolExecutor {

        private final List<Runnable> requests = Collections.synchronizedList(new ArrayList<Runnable>());

        public RequestPool(int threads) {
            super(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            allowCoreThreadTimeOut(true);
        }

        @Override
        public Future<?> submit(Runnable request) {
            requests.add(request);
            return super.submit(request);
        }
    }

    /**
     * Idles the main looper (its clock moving on as real time passes, so posted delays fall due) and lets
     * background threads run, until the condition holds; fails the test after 10 s. Then lets the program
     * settle: a condition that holds once a request is sent (or a list shown from the database) holds
     * while the answers are still on their way, and an answer arriving after the test's next step would
     * undo or block that step.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    settle();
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

    /**
     * Idles the main looper, its clock following real time, until for 50 ms no request or background
     * job of the program is under way (loopj's and AsyncTask's workers idle): the answers have been
     * handled, what they start (a next request, a layout pass and what it loads) has run and finished
     * too. Gives up quietly after 10 s (a screen that keeps asking).
     */
    public static void settle() {
        long start = System.currentTimeMillis();
        long last = start;
        long quiet = -1;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (busy()) {
                quiet = -1;
            } else if (quiet < 0) {
                quiet = now;
            } else if (now - quiet >= 50) {
                return;
            }
            if (now - start > 10000) {
                return;
            }
            pause();
        }
    }

    /**
     * Taps a control as the user does, scrolled to first where a scrolling parent holds it: it must be
     * shown, laid out on screen with a size, and show a picture or a word (a control with neither passes
     * a plain performClick but nobody can find it).
     */
    public static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : "control";
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " is not laid out on screen", control.getWidth() > 0 && control.getHeight() > 0
                && control.getGlobalVisibleRect(new Rect()));
        assertTrue(name + " shows no picture or word", showsSomething(control));
        control.performClick();
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            return text.getText().length() > 0 || !(view instanceof Button) && view.getBackground() != null;
        }
        if (view.getBackground() != null || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits (up to 10 s) until the image loader, which outlives the test's application, loads no picture. */
    public static void finishImageLoads() {
        long start = System.currentTimeMillis();
        while (loadingImages() && System.currentTimeMillis() - start < 10000) {
            pause();
        }
    }

    private static boolean loadingImages() {
        if (!ImageLoader.getInstance().isInited()) {
            return false;
        }
        Object engine = field(ImageLoader.getInstance(), "engine");
        return busy((Executor) field(engine, "taskDistributor")) || busy((Executor) field(engine, "taskExecutor"))
                || busy((Executor) field(engine, "taskExecutorForCachedImages"));
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean busy() {
        return busy((Executor) field(HttpUtil.getInstance(), "threadPool")) || busy(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static boolean busy(Executor executor) {
        if (!(executor instanceof ThreadPoolExecutor)) {
            return false;
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /**
     * A private field of a library object: the pool the program's shared loopj client runs its requests
     * on (rules replace it), the image loader's engine and its pools.
     */
    private static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // a superclass has it
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }
}
