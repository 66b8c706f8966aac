package com.drarono.autoownershome.autoclub.activity;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.dialog.AutoClubSelectClubDialog;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.tools.VideoInfoSingleton;
import com.drarono.autoownershome.widget.SelectPopupWindow;
import com.drarono.autoownershome.module.news.NewsTestRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.StubServer;

/** Job 5: a club dynamic with a photo, from the "+" pop-up: pick the club, add a photo, send; one with a video. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubPostActivityTest {

    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Test
    public void postDynamicWithPhoto() throws Exception {
        PreferenceTool.put("userid", "3000");
        PreferenceTool.put("uid_value_ac", "ticket-3000");
        PreferenceTool.put("user_is_MobileActive", true);
        PreferenceTool.commit();

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Logic.openDialogActivity(home);
        SelectPopupWindow plus = Robolectric.buildActivity(SelectPopupWindow.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        plus.findViewById(R.id.btn_select_dynamic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(plus).getNextStartedActivity();
        assertTrue("nothing opened; toast " + ShadowToast.getTextOfLatestToast() + ", logged in "
                + TouristCheckLogic.IsLogin() + ", active " + TouristCheckLogic.IsMobileActivate(), open != null);
        assertEquals(AutoClubPostActivity.class.getName(), open.getComponent().getClassName());

        final AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class, open).setup().get();
        chooseClub(post);

        // A photo from the album.
        File photo = new File(post.getCacheDir(), "car.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        post.findViewById(R.id.album).performClick();
        Intent album = shadowOf(post).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getPath());
        shadowOf(post).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(AutoClubPostActivity.EXTRA_SYSTEM_PHOTO, picked));

        ((EditText) post.findViewById(R.id.content)).setText("新车第一次保养");
        post.findViewById(R.id.right_txt_btn).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(request("/api/1102").files.containsKey("file"));
        JSONObject topic = new JSONObject(request("/api/1103").params.get("topic"));
        assertEquals("101", topic.getString("cid"));
        assertEquals("新车第一次保养", topic.getString("content"));
        assertEquals("http://img.autoclub.example/upload/p1.jpg",
                topic.getJSONArray("photos").getJSONObject(0).getString("ImageUrl"));
        assertTrue(post.isFinishing());
    }

    @Test
    public void sendingWithoutAClubIsRefused() throws Exception {
        PreferenceTool.put("userid", "3000");
        PreferenceTool.put("uid_value_ac", "ticket-3000");
        PreferenceTool.commit();
        AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class,
                new Intent().putExtra("from", "from_ac_new")).setup().get();
        ((EditText) post.findViewById(R.id.content)).setText("新车第一次保养");
        post.findViewById(R.id.right_txt_btn).performClick();
        assertEquals("要发送到哪个车友会，告诉我一下嘛", ShadowToast.getTextOfLatestToast());
        for (StubServer.Request r : server.server().requests()) {
            assertTrue(!r.path.equals("/api/1103") && !r.path.equals("/api/1102"));
        }
    }

    /**
     * The club: the screen asks for the user's clubs (1003), then the user's state in each (1305); the
     * user taps the club field once they are in (a tap before shows the list as it is then).
     */
    private void chooseClub(AutoClubPostActivity post) {
        waitFor(() -> answered("/api/1305"));
        final long loaded = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - loaded > 1000);
        post.findViewById(R.id.ac_post_current_club_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AutoClubSelectClubDialog);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ac_select_club_list_gv) != null);
        Dialog clubs = ShadowDialog.getLatestDialog();
        ((GridView) clubs.findViewById(R.id.ac_select_club_list_gv)).performItemClick(null, 0, 0);
        assertEquals("北京车友会", ((TextView) post.findViewById(R.id.ac_post_current_club_tv)).getText().toString());
    }

    /** A phone video, as the trimming screen hands it to the post screen; it goes up in three steps under its tag. */
    @Test
    public void postDynamicWithVideo() throws Exception {
        PreferenceTool.put("userid", "3000");
        PreferenceTool.put("uid_value_ac", "ticket-3000");
        PreferenceTool.commit();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {0, 0, 0, 24});
        out.close();
        VideoInfo video = new VideoInfo();
        video.setPath(file.getPath());
        video.setDuration(20000);
        VideoInfoSingleton.getInstance().vi = video;
        VideoInfoSingleton.getInstance().imgOrVideo = 1;
        AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class, new Intent()
                .putExtra("isGetVideoInfo", true).putExtra("isHideCamera2Photo", true)
                .putExtra("from", "from_ac_new")).setup().get();
        chooseClub(post);

        final GridView tags = (GridView) post.findViewById(R.id.video_tags);
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 2 && tags.getChildCount() == 2);
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        ((EditText) post.findViewById(R.id.content)).setText("怀柔水库边跑一圈");
        post.findViewById(R.id.right_txt_btn).performClick();
        waitFor(() -> "发布成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("1", request("/api/9001").params.get("categoryId"));
        StubServer.Request upload = request("/video/upload");
        assertEquals("tk7001", upload.params.get("Token"));
        assertTrue(upload.files.containsKey("file"));
        assertEquals("7001", request("/api/9002").params.get("videoId"));
        JSONObject topic = new JSONObject(request("/api/1103").params.get("topic"));
        assertEquals("http://video.autoclub.example/vplay/7001.html",
                topic.getJSONArray("Videos").getJSONObject(0).getString("VideoUrl"));
    }

    /** A forward from a topic's page: the topic shows in the post, which goes to the club chosen. */
    @Test
    public void forwardTopic() throws Exception {
        PreferenceTool.put("userid", "3000");
        PreferenceTool.put("uid_value_ac", "ticket-3000");
        PreferenceTool.put("user_is_MobileActive", true);
        PreferenceTool.commit();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Logic.StartToAutoClubDynamicDetail(home, null, 101, 5101, -1, null, null);
        AutoClubDynamicDetailActivity topic = Robolectric.buildActivity(AutoClubDynamicDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final TextView text = (TextView) topic.findViewById(R.id.details_model_content_tv);
        waitFor(() -> text.getText().toString().contains("周末去怀柔自驾"));
        topic.findViewById(R.id.details_model_bottom_forward_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AutoClubPostActivity post = Robolectric.buildActivity(AutoClubPostActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        final TextView from = (TextView) post.findViewById(R.id.ac_forward_post_name_iv);
        waitFor(() -> "@老张".equals(from.getText().toString()));
        assertEquals("5101", request("/api/27").params.get("tid"));
        chooseClub(post);

        ((EditText) post.findViewById(R.id.content)).setText("算我一个");
        post.findViewById(R.id.right_txt_btn).performClick();
        waitFor(() -> "转发成功，可以去对应车友会查看".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.Request sent = request("/api/1104");
        assertEquals("101", sent.params.get("forwardToCid"));
        JSONObject forward = new JSONObject(sent.params.get("topic"));
        assertEquals(5101, forward.getInt("ParentTid"));
        assertEquals("算我一个", forward.getString("content"));
    }

    private boolean answered(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path) && r.reply != null) {
                return true;
            }
        }
        return false;
    }

    private StubServer.Request request(String path) {
        for (StubServer.Request r : server.server().requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + path);
    }
}
