/*
 * Gives VideoListActivity a media store answered by a content provider registered under its
 * authority, which returns an in-memory cursor of paths and durations. Empty files are written so
 * that some paths exist, and the list starts with type 1. The test waits for the grid, then taps a
 * too-short row and a long-enough one. The first only shows a toast. The second starts
 * VideoConfirmActivity with the chosen VideoInfo and the same type.
 */
package com.drarono.autoownershome.video.activity;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.video.data.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 5 (video): the phone's videos; one too short is refused, one of the right length goes on to be trimmed. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Test
    public void pickPhoneVideo() throws Exception {
        // Empty files are enough: the grid keeps only rows whose file exists, as the missing-file
        // row below shows.
        File ok = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        new FileOutputStream(ok).close();
        File shortOne = new File(RuntimeEnvironment.getApplication().getCacheDir(), "short.mp4");
        new FileOutputStream(shortOne).close();
        // DATA is the file path and DURATION is in milliseconds; the rows give durations as
        // strings.
        MatrixCursor videos = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
        videos.addRow(new Object[] {shortOne.getPath(), "5000"});
        videos.addRow(new Object[] {ok.getPath(), "20000"});
        // This row has a usable duration but no file behind it, so it is not listed.
        videos.addRow(new Object[] {"/sdcard/gone.mp4", "20000"});
        // a video the phone has not yet scanned has no duration in the media store: it is left out
        File fresh = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fresh.mp4");
        new FileOutputStream(fresh).close();
        videos.addRow(new Object[] {fresh.getPath(), null});
        final MatrixCursor rows = videos;
        // Registering under MediaStore.AUTHORITY makes the activity's ContentResolver queries
        // reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // Only the external video URI gets the rows; any other query gets null.
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri) ? rows : null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });

        // setup runs the activity through create, start and resume. The type extra 1 is expected
        // again on the confirm intent.
        final VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        final GridView grid = (GridView) list.findViewById(R.id.video_list_activity_grid);
        // Four rows go in and two are shown: the short one and the good one, in cursor order.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // Position 0 is the 5000 ms video: it is refused with a toast and no activity starts.
        grid.performItemClick(null, 0, 0);
        assertEquals("视频时长不少于8秒哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Position 1 is the 20000 ms video, which starts the confirm screen.
        grid.performItemClick(null, 1, 0);
        Intent confirm = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(ok.getPath(), ((VideoInfo) confirm.getSerializableExtra("videoInfo")).getPath());
        assertEquals(1, confirm.getIntExtra("type", 0));
    }
}
