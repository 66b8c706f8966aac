package com.drarono.autoownershome.module.carhousekeeper;

import android.app.Activity;
import android.content.Intent;

import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.module.news.NewsTestRule;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import standin.server.StubServer;

/**
 * The server stand-in, a database of the test's own (the data layer keeps its open database in a
 * static, which would otherwise carry the last test's cars, expenses and limits into this one), and
 * the screens and requests of the test finished at its end (the home screen's news tab asks too).
 * {@link #reply} changes one reply for the rest of the test (on a copy of the data folder).
 */
public class KeeperRule extends NewsTestRule {

    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
    /** The home screen the test opened (KeeperTests.openKeeperTab). */
    public ActivityController<com.drarono.autoownershome.MainActivity> home;
    private File copy;
    private StubServer own;

    /** Starts the screen and keeps its controller, for a test that sends it to the back and returns. */
    public <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c;
    }

    /** From now on the stand-in answers file (host/path as in stubs/replies) with body. */
    public void reply(String file, String body) throws IOException {
        if (own == null) {
            copy = Files.createTempDirectory("keeper-replies").toFile();
            Path from = REPLIES.toPath();
            try (Stream<Path> all = Files.walk(from)) {
                for (Path p : (Iterable<Path>) all::iterator) {
                    Path to = copy.toPath().resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            super.server().stop();
            own = StubServer.start(copy);
        }
        File f = new File(copy, file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The reply file as stubs/replies has it. */
    public static String original(String file) throws IOException {
        return new String(Files.readAllBytes(new File(REPLIES, file).toPath()), StandardCharsets.UTF_8);
    }

    @Override
    public StubServer server() {
        return own != null ? own : super.server();
    }

    @Override
    protected void after() {
        // What the screens still ask reaches this test's stand-in, not the next test's.
        long quietSince = System.currentTimeMillis();
        int seen = server().requests().size();
        for (long start = quietSince; System.currentTimeMillis() - quietSince < 300
                && System.currentTimeMillis() - start < 3000; ) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            if (server().requests().size() != seen) {
                seen = server().requests().size();
                quietSince = System.currentTimeMillis();
            }
        }
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        super.after();
        if (own != null) {
            own.stop();
            try (Stream<Path> all = Files.walk(copy.toPath())) {
                all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            own = null;
        }
        DBHandler.dbHandler = null;
    }
}
