/*
 * Tests the club post screen reached from the club tab's "+" menu. A photo post uploads through
 * /api/1102 and posts through /api/1103. A send with no club chosen is refused before any request.
 * A phone video goes from the confirm screen to the trim screen and on to the post screen. A video
 * the player cannot open closes the confirm screen. A topic is forwarded from its detail page. The
 * helper `plus` logs in, starts the home screen and returns the intent of a menu row. `chooseClub`
 * waits for the club requests to be answered and picks the first club in the dialog. `answered`
 * scans the server's recorded requests.
 */
package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.dialog.AutoClubSelectClubDialog;
import com.drarono.autoownershome.autoclub.ClubTab;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.video.activity.VideoConfirmActivity;
import com.drarono.autoownershome.video.activity.VideoEditActivity;
import com.drarono.autoownershome.video.activity.VideoListActivity;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.news.NewsTestRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import standin.server.StubServer;

/** Job 5: a club dynamic with a photo, from the club tab's "+" menu: pick the club, add a photo, send; one with a video; a forward. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubPostActivityTest {

    /**
     * Records each request and its reply; both `server.last` and `answered` read from this record.
     */
    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Rule
    public MeTab me = new MeTab();

    /** Logged in, the club tab's "+" and the row of its menu; returns the screen it opens. */
    private Intent plus(int item) {
        // Login must come before `me.start()`, since the home screen is started with the user
        // already in.
        me.logIn(server.server());
        FragmentActivity home = me.start();
        tap(ClubTab.open(home).getView().findViewById(R.id.ac_base_title_plus_iv));
        // The menu is a popup window, so it is found as the application's latest popup; rows are
        // tapped by index: 0 opens the post screen, 1 the video list.
        ClubTab.tap((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvGroup), item);
        // Runs whatever the row tap posted to the main looper, so the started activity is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        // If nothing started, the message carries the latest toast, which shows what the app said
        // instead.
        assertTrue("nothing opened; toast " + ShadowToast.getTextOfLatestToast(), open != null);
        return open;
    }

    @Test
    public void postDynamicWithPhoto() throws Exception {
        Intent open = plus(0);
        assertEquals(AutoClubPostActivity.class.getName(), open.getComponent().getClassName());
        final AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class, open).setup().get();
        // The club is picked before the text and send, since a send with no club is refused (see
        // sendingWithoutAClubIsRefused).
        chooseClub(post);

        // A photo from the album.
        File photo = new File(post.getCacheDir(), "car.jpg");
        // A 40x30 bitmap written as JPEG at quality 90 gives a real image file that the screen can
        // decode and upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The album tap starts a picker; the test answers it directly with a result instead of
        // running one.
        tap(post.findViewById(R.id.album));
        Intent album = shadowOf(post).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getPath());
        // Delivers RESULT_OK to the post screen's result handler with the picked paths under
        // EXTRA_SYSTEM_PHOTO, here one path.
        shadowOf(post).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(AutoClubPostActivity.EXTRA_SYSTEM_PHOTO, picked));

        ((EditText) post.findViewById(R.id.content)).setText("新车第一次保养");
        tap(post.findViewById(R.id.right_txt_btn));
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // The photo goes up first as a file part on /api/1102; the topic posted on /api/1103 then
        // carries the chosen club, the text and the image address from the upload's reply.
        assertTrue(server.last("/api/1102").files.containsKey("file"));
        JSONObject topic = new JSONObject(server.last("/api/1103").params.get("topic"));
        assertEquals("101", topic.getString("cid"));
        assertEquals("新车第一次保养", topic.getString("content"));
        assertEquals("http://img.autoclub.example/upload/p1.jpg",
                topic.getJSONArray("photos").getJSONObject(0).getString("ImageUrl"));
        // A successful post closes the screen.
        assertTrue(post.isFinishing());
    }

    @Test
    public void sendingWithoutAClubIsRefused() throws Exception {
        // No chooseClub here, so the club field stays empty.
        AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class, plus(0)).setup().get();
        ((EditText) post.findViewById(R.id.content)).setText("新车第一次保养");
        tap(post.findViewById(R.id.right_txt_btn));
        // Read without waiting: the refusal toast is shown within the send tap itself.
        assertEquals("要发送到哪个车友会，告诉我一下嘛", ShadowToast.getTextOfLatestToast());
        // Neither the photo upload nor the topic post may have been sent.
        for (StubServer.Request r : server.server().requests()) {
            assertTrue(!r.path.equals("/api/1103") && !r.path.equals("/api/1102"));
        }
    }

    /**
     * The club: the screen asks for the user's clubs (1003), then the user's state in each (1305); the
     * user taps the club field once they are in (a tap before shows the list as it is then).
     */
    private void chooseClub(AutoClubPostActivity post) {
        // Waits until a /api/1305 request has a recorded reply, which comes after the /api/1003
        // club list.
        waitFor(() -> answered("/api/1305"));
        // Lets over 1000 ms of wall-clock time pass after that reply before the tap, so the screen
        // has had time to take in the replies before the list is shown.
        final long loaded = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - loaded > 1000);
        tap(post.findViewById(R.id.ac_post_current_club_tv));
        // The dialog's type is checked first, and then that it is showing with its grid inflated,
        // before the grid is read.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AutoClubSelectClubDialog);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ac_select_club_list_gv) != null);
        Dialog clubs = ShadowDialog.getLatestDialog();
        // Grid position 0 is the first of the user's clubs; its name must then show in the post
        // screen's club field.
        ClubTab.tap((GridView) clubs.findViewById(R.id.ac_select_club_list_gv), 0);
        assertEquals("北京车友会", ((TextView) post.findViewById(R.id.ac_post_current_club_tv)).getText().toString());
    }

    /**
     * A phone video, from the "+" menu's video row, picked (as the video list hands it on), confirmed and
     * kept whole on the trimming screen, which hands the fixed file to the post screen; it goes up in
     * three steps under its tag.
     */
    @Test
    public void postDynamicWithVideo() throws Exception {
        // Row 1 opens the video list; the test skips that list and builds the confirm screen with
        // the extras the list would pass: videoInfo, and the type copied from the list's intent (0
        // if absent).
        Intent videos = plus(1);
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        FileOutputStream out = new FileOutputStream(file);
        // Four bytes, not a playable MP4; the player is faked, but the later cut on this file
        // fails.
        out.write(new byte[] {0, 0, 0, 24});
        out.close();
        // The faked player reports a 20000 ms duration with no preparation delay for this path,
        // matching the duration set on the VideoInfo.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // A phone with an SD card and room on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the card's directory with 100000 blocks in total, free and available, so the
        // confirm step finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        VideoInfo picked = new VideoInfo();
        picked.setPath(file.getPath());
        picked.setDuration(20000);
        final VideoConfirmActivity confirm = Robolectric.buildActivity(VideoConfirmActivity.class, new Intent()
                .putExtra("videoInfo", picked).putExtra("type", videos.getIntExtra("type", 0))).setup().get();
        tap(confirm.findViewById(R.id.video_confirm_activity_tv_confirm));
        // The next screen may be started after the tap returns; peek waits without taking the
        // intent, which the next line then takes.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        final VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        // The first ten seconds or so first: a part that cannot be cut (no MP4 inside), which the screen
        // says, and is free again.
        View strip = edit.findViewById(R.id.seek);
        // A down and an up at the same x, with y 1, make a tap at mid-strip rather than a drag; on
        // a 20000 ms video that marks about 10000 ms.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, strip.getWidth() / 2, 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, strip.getWidth() / 2, 1, 0));
        tap(edit.findViewById(R.id.video_edit_activity_btn_ok));
        // Cutting the four-byte file fails, so the screen toasts the failure.
        waitFor(() -> "视频剪切失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the progress dialog is dismissed and no post screen was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(edit).peekNextStartedActivity());
        // The whole video: the end handle dragged to the strip's right end.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, strip.getWidth(), 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, strip.getWidth(), 1, 0));
        tap(edit.findViewById(R.id.video_edit_activity_btn_ok));
        // With the range covering the whole video, no cut is needed and the file is handed on to
        // the post screen.
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        chooseClub(post);

        final GridView tags = (GridView) post.findViewById(R.id.video_tags);
        // Waits for both tags in the adapter and for both child views to be laid out, so the tap
        // by position has a view to hit.
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 2 && tags.getChildCount() == 2);
        ClubTab.tap(tags, 0);
        ((EditText) post.findViewById(R.id.content)).setText("怀柔水库边跑一圈");
        tap(post.findViewById(R.id.right_txt_btn));
        // The video post gets its own success toast, which differs from the photo post's.
        waitFor(() -> "发布成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));

        // The three steps in order: /api/9001 with the chosen tag's category, the upload with the
        // Token from that step, then /api/9002 with the uploaded video's id; the topic then
        // carries the video page address.
        assertEquals("1", server.last("/api/9001").params.get("categoryId"));
        StubServer.Request upload = server.last("/video/upload");
        assertEquals("tk7001", upload.params.get("Token"));
        assertTrue(upload.files.containsKey("file"));
        assertEquals("7001", server.last("/api/9002").params.get("videoId"));
        JSONObject topic = new JSONObject(server.last("/api/1103").params.get("topic"));
        assertEquals("http://video.autoclub.example/vplay/7001.html",
                topic.getJSONArray("Videos").getJSONObject(0).getString("VideoUrl"));
    }

    /** A picked video that the player cannot open: the confirm screen says so and closes. */
    @Test
    public void confirmVideoThatWillNotOpen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        // An empty file; the player is set to fail on it.
        new FileOutputStream(file).close();
        // The faked player throws this IOException when this path is set as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("setDataSource failed."));
        VideoInfo picked = new VideoInfo();
        picked.setPath(file.getPath());
        picked.setDuration(20000);
        final VideoConfirmActivity confirm = Robolectric.buildActivity(VideoConfirmActivity.class, new Intent()
                .putExtra("videoInfo", picked)).setup().get();
        // Robolectric's surface never creates itself, so each registered callback is called by
        // hand; that runs the screen's player set-up, which hits the exception.
        SurfaceView surface = (SurfaceView) confirm.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The screen finishes after the failure; the toast is read only once it has.
        waitFor(confirm::isFinishing);
        assertEquals("视频无法播放", ShadowToast.getTextOfLatestToast());
    }

    /** A forward from a topic's page, opened from the club tab: the topic shows in the post, which goes to the club chosen. */
    @Test
    public void forwardTopic() throws Exception {
        me.logIn(server.server());
        FragmentActivity home = me.start();
        final ListView topics = ((PullToRefreshListViewNew) ClubTab.open(home).getView()
                .findViewById(R.id.ac_main_contents_vm)).getRefreshableView();
        // Waits for at least one topic row beyond the header and footer views.
        waitFor(() -> topics.getAdapter().getCount() > topics.getHeaderViewsCount() + topics.getFooterViewsCount());
        // The first data row opens the topic's detail screen from the home activity.
        ClubTab.tap(topics, topics.getHeaderViewsCount());
        AutoClubDynamicDetailActivity topic = Robolectric.buildActivity(AutoClubDynamicDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final TextView text = (TextView) topic.findViewById(R.id.details_model_content_tv);
        // The detail is loaded asynchronously; its text shows once the reply is handled.
        waitFor(() -> text.getText().toString().contains("周末去怀柔自驾"));
        tap(topic.findViewById(R.id.details_model_bottom_forward_ll));
        // Runs the posted work from the forward tap so the post screen's intent is queued.
        shadowOf(Looper.getMainLooper()).idle();
        AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        final TextView from = (TextView) post.findViewById(R.id.ac_forward_post_name_iv);
        // The post screen shows the forwarded topic's author once its /api/27 request for topic
        // 5101 is answered.
        waitFor(() -> "@老张".equals(from.getText().toString()));
        assertEquals("5101", server.last("/api/27").params.get("tid"));
        // A forward still needs a club, picked the same way as a new post.
        chooseClub(post);

        ((EditText) post.findViewById(R.id.content)).setText("算我一个");
        tap(post.findViewById(R.id.right_txt_btn));
        waitFor(() -> "转发成功，可以去对应车友会查看".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.Request sent = server.last("/api/1104");
        // The forward goes to /api/1104 with the chosen club, 101, as forwardToCid; the topic JSON
        // gives the parent topic as the integer 5101 and the user's text.
        assertEquals("101", sent.params.get("forwardToCid"));
        JSONObject forward = new JSONObject(sent.params.get("topic"));
        assertEquals(5101, forward.getInt("ParentTid"));
        assertEquals("算我一个", forward.getString("content"));
    }

    /**
     * True once any recorded request on this path has a non-null reply; false when none has one,
     * including before the request is sent.
     */
    private boolean answered(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path) && r.reply != null) {
                return true;
            }
        }
        return false;
    }
}
