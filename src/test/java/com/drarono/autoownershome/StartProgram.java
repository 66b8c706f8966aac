package com.drarono.autoownershome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.StubServer;

/**
 * The start command (not a test: surefire runs it only when named):
 * {@code mvn -q test -Dtest=StartProgram -Dreplies=stubs/replies}.
 * Starts the program as Android would on a phone where it has run before: the server stand-in up on
 * the data folder -Dreplies names (default stubs/replies), ADActivity created, its timer run, on to
 * each screen it opens (MainActivity and its first tab). Each screen is drawn to
 * target/screens/NN-Name.png once the stand-in has gone quiet; the screen showing is printed
 * (-Dstub.server.log=true also prints each request the stand-in gets).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    private final Map<String, ActivityController<? extends Activity>> running = new LinkedHashMap<>();
    private int shots;

    @Test
    public void start() throws Exception {
        File replies = new File(System.getProperty("replies", "stubs/replies"));
        StubServer server = StubServer.start(replies);
        try {
            System.out.println("server stand-in on 127.0.0.1, replies from " + replies.getPath());
            // A phone where the program has run before: the guide was seen and this version noted.
            int versionCode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
            com.drarono.autoownershome.tool.PreferenceTool.put("had_see_new_feature", true);
            com.drarono.autoownershome.tool.PreferenceTool.put("version", versionCode);
            com.drarono.autoownershome.tool.PreferenceTool.commit();

            Activity current = open(Robolectric.buildActivity(ADActivity.class), server);
            for (int step = 0; step < 10; step++) {
                Intent next = nextStarted();
                if (next == null) {
                    break;
                }
                current = follow(current, next, server);
            }
            int missing = 0;
            for (StubServer.Request r : server.requests()) {
                if (r.reply == null) {
                    missing++;
                }
            }
            System.out.println("server stand-in: " + server.requests().size() + " requests, " + missing
                    + " without a reply file (404; -Dstub.server.log=true lists them)");
            System.out.println("showing: " + describe(current));
        } finally {
            server.stop();
        }
    }

    private Activity open(ActivityController<? extends Activity> controller, StubServer server) throws Exception {
        controller.setup();
        Activity activity = controller.get();
        running.put(activity.getClass().getName(), controller);
        settle(server);
        System.out.println("screen: " + describe(activity));
        draw(activity);
        return activity;
    }

    /** Opens the screen the program started, as Android would (singleTask gets onNewIntent). */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity from, Intent intent, StubServer server) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityController<? extends Activity> existing = running.get(name);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        if (existing != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                && !existing.get().isFinishing()) {
            existing.newIntent(intent);
            settle(server);
            System.out.println("screen: " + describe(existing.get()));
            draw(existing.get());
            return existing.get();
        }
        ActivityController<? extends Activity> previous = running.get(from.getClass().getName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity opened = open(Robolectric.buildActivity(cls, intent), server);
        if (previous != null) {
            previous.pause().stop();
            if (from.isFinishing()) {
                previous.destroy();
                running.remove(from.getClass().getName());
            }
        }
        return opened;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper with its clock following real time until no request has reached the
     * stand-in for 1.5 s and no screen was started for the last 1 s (the timer of ADActivity is 1 s).
     */
    private static void settle(StubServer server) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        int seen = -1;
        long quietSince = start;
        while (System.currentTimeMillis() - start < 20000) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            Thread.sleep(20);
            long t = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t - last));
            last = t;
        }
    }

    private static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) {
                    sb.append(" / ").append(f.getClass().getSimpleName());
                }
            }
        }
        return sb.toString();
    }

    private void draw(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + png.getPath());
    }
}
