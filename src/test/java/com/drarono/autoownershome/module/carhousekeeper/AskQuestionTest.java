package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.module.news.NewsTestRule;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.module.cartype.QuestionAskActivity;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.module.cartype.SeriesPage;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.SelectPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.StubServer;

/** Job 14: ask a question about a car with a photo, read its answers, add to it; another owner answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class AskQuestionTest {

    /** The stand-in, and the program's requests finished when each test ends (the home screen's tabs keep asking). */
    @Rule
    public NewsTestRule server = new NewsTestRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> main;

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @After
    public void closeHome() {
        if (main != null) main.pause().stop().destroy();
        MainActivity.mainActivity = null;
    }

    @Test
    public void aQuestionWithAPhotoItsAnswersAnAdditionAndAnAnswer() throws Exception {
        logIn("1001", "老王开车");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_add_bt).performClick();
        Intent menu = shadowOf(main.get()).getNextStartedActivity();
        SelectPopupWindow popup = Robolectric.buildActivity(SelectPopupWindow.class, menu).setup().get();
        popup.findViewById(R.id.btn_select_ask).performClick();
        waitFor(() -> shadowOf(popup).peekNextStartedActivity() != null);
        QuestFragmentActivity ask = Robolectric.buildActivity(QuestFragmentActivity.class, shadowOf(popup).getNextStartedActivity()).setup().get();

        // A photo from the album, and the question.
        ask.findViewById(R.id.album).performClick();
        Intent album = shadowOf(ask).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo().getPath());
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(QuestFragmentActivity.EXTRA_SYSTEM_PHOTO, picked));
        ((EditText) ask.findViewById(R.id.content)).setText("安驰A3的油耗多少？市区开");
        ask.findViewById(R.id.title_right_close_tv).performClick();
        waitFor(() -> requests("/api/3006") == 1 && shadowOf(ask).peekNextStartedActivity() != null);
        assertFalse(last("/api/3005").params.get("content").isEmpty());
        assertEquals("http://img.carsite.example/ask/upload/60001.jpg", last("/api/3006").params.get("image_url"));
        assertEquals("安驰A3的油耗多少？市区开", last("/api/3006").params.get("content"));
        assertEquals("发布完成", ShadowToast.getTextOfLatestToast());

        // Its page with the answers; the asker adds to it.
        Intent page = shadowOf(ask).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), page.getComponent().getClassName());
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, page).setup().get();
        final View screen = detail.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("市区7升左右") && texts(screen).contains("我的是7.5升"));
        ((EditText) detail.findViewById(R.id.edittext)).setText("主要是早晚高峰堵车");
        detail.findViewById(R.id.txt_send).performClick();
        waitFor(() -> texts(screen).contains("补充问题: 主要是早晚高峰堵车"));
        assertEquals("50001", last("/api/3007").params.get("question_id"));

        // Another owner answers it.
        logIn("1005", "热心车主");
        QuestionDetailActivity other = Robolectric.buildActivity(QuestionDetailActivity.class, page).setup().get();
        final View otherScreen = other.getWindow().getDecorView();
        waitFor(() -> texts(otherScreen).contains("市区7升左右"));
        ((EditText) other.findViewById(R.id.edittext)).setText("综合油耗7升上下");
        other.findViewById(R.id.txt_send).performClick();
        EditText answer = (EditText) other.findViewById(R.id.edittext);
        waitFor(() -> requests("/api/3010") == 1 && answer.getText().length() == 0);
        assertTrue(texts(otherScreen).contains("综合油耗7升上下"));
        assertEquals(1, Collections.frequency(texts(otherScreen), "市区7升左右"));
        assertEquals("综合油耗7升上下", last("/api/3010").params.get("answer_content"));
    }

    @Test
    public void aQuestionAboutASeriesFromItsPage() throws Exception {
        logIn("1001", "老王开车");
        BrandActivity series = SeriesPage.open();
        // The series' header, fetched as it is not kept yet.
        waitFor(() -> series.findViewById(R.id.pic_count) != null && ((TextView) series.findViewById(R.id.pic_count)).getText().toString().endsWith("张图片"));
        series.findViewById(R.id.ask_question).performClick();
        QuestionAskActivity ask = Robolectric.buildActivity(QuestionAskActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();

        ask.findViewById(R.id.img_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choise_two).performClick();
        Intent album = shadowOf(ask).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo().getPath());
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(QuestFragmentActivity.EXTRA_SYSTEM_PHOTO, picked));
        ((EditText) ask.findViewById(R.id.edit)).setText("安驰A3后排坐三个人挤吗？");
        ((TitleView) ask.findViewById(R.id.title_view)).getmRightTxtBtn().performClick();
        waitFor(() -> requests("/webapi/askop.ashx") == 1 && ask.isFinishing());
        assertFalse(last("/transit/forum/upload_file").params.get("file").isEmpty());
        StubServer.Request sent = last("/webapi/askop.ashx");
        assertEquals("5001", sent.params.get("serialid"));
        assertEquals("http://img.carsite.example/ask/upload/60002.jpg", sent.params.get("imageurl"));
        assertEquals("安驰A3后排坐三个人挤吗？", sent.params.get("title"));
        assertEquals("发布完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askingNeedsALogin() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_add_bt).performClick();
        SelectPopupWindow popup = Robolectric.buildActivity(SelectPopupWindow.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        popup.findViewById(R.id.btn_select_ask).performClick();
        assertEquals(UserFragmentActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textsUnderSixCharactersAreNotSent() {
        logIn("1001", "老王开车");
        QuestFragmentActivity ask = Robolectric.buildActivity(QuestFragmentActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.content)).setText("油耗多少");
        ask.findViewById(R.id.title_right_close_tv).performClick();

        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, new Intent().putExtra("questionid", "50001")).setup().get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("市区7升左右"));
        ((EditText) detail.findViewById(R.id.edittext)).setText("市区开");
        detail.findViewById(R.id.txt_send).performClick();
        assertEquals("字数不能少于6个", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/api/3006") + requests("/api/3007"));
    }

    @Test
    public void aQuestionThatCannotBeLoadedIsShownAsDeleted() throws Exception {
        server.server().stop();
        StubServer empty = StubServer.start(folder.newFolder());
        try {
            QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, new Intent().putExtra("questionid", "50009")).setup().get();
            waitFor(() -> detail.findViewById(R.id.question_details_no_detail_vm).getVisibility() == View.VISIBLE);
            assertEquals("问题已被删除", ((TextView) detail.findViewById(R.id.no_result_tv)).getText().toString());
        } finally {
            empty.stop();
        }
    }

    private static void logIn(String userid, String name) {
        PreferenceTool.put("userid", userid);
        PreferenceTool.put("uid_value_ac", "ticket-" + userid);
        PreferenceTool.put("username", name);
        PreferenceTool.commit();
    }

    private static File photo() throws Exception {
        File file = File.createTempFile("question", ".jpg");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private int requests(String path) {
        int n = 0;
        for (StubServer.Request r : server.server().requests()) if (r.path.equals(path)) n++;
        return n;
    }

    private StubServer.Request last(String path) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.server().requests()) if (r.path.equals(path)) found = r;
        if (found == null) throw new AssertionError("no request to " + path);
        return found;
    }
}
