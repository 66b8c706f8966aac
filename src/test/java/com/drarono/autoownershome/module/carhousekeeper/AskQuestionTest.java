/*
 * Runs the question-and-answer flows on a tall 400x900dp screen. The flows are: asking with an
 * album photo; reading the new question's answers and adding to it; answering another owner's
 * question; the login gate; and a question whose load fails. Requests go to KeeperRule's server
 * and are checked by path with count and last. Each test starts with Screens.freshDatabase. @After
 * clears MainActivity.mainActivity, a static reference to the home screen.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.cartype.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.module.cartype.Screens;
import com.drarono.autoownershome.module.user.MeTab;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.module.user.UserQuestionActivity;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.widget.SelectPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.StubServer;

/** Job 14: ask a question with a photo from the home "+", read its answers, add to it; answer another owner's question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class AskQuestionTest {

    /**
     * The stand-in, and the program's requests finished when each test ends (the home screen's tabs keep asking),
     * before MeTab closes the home screen.
     */
    @Rule(order = 1)
    public KeeperRule server = new KeeperRule();

    /**
     * MeTab logs in against the rule's server and starts the home screen.
     */
    @Rule
    public MeTab me = new MeTab();

    /**
     * Gives the last test an empty folder on which to start a replacement server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshDatabase() throws Exception {
        Screens.freshDatabase();
    }

    @After
    public void closeHome() {
        // Clearing the static keeps one test's home screen from reaching the next test.
        MainActivity.mainActivity = null;
    }

    @Test
    public void aQuestionWithAPhotoItsAnswersAndAnAddition() throws Exception {
        me.logIn(server.server());
        FragmentActivity main = me.start();
        tap(main.findViewById(R.id.main_add_bt));
        Intent menu = shadowOf(main).getNextStartedActivity();
        SelectPopupWindow popup = Robolectric.buildActivity(SelectPopupWindow.class, menu).setup().get();
        tap(popup.findViewById(R.id.btn_select_ask));
        // The popup may start the question page from posted work, so the test waits until an
        // intent is recorded.
        waitFor(() -> shadowOf(popup).peekNextStartedActivity() != null);
        QuestFragmentActivity ask = Robolectric.buildActivity(QuestFragmentActivity.class, shadowOf(popup).getNextStartedActivity()).setup().get();

        // Under six characters is not sent.
        ((EditText) ask.findViewById(R.id.content)).setText("油耗多少");
        // "油耗多少" has four characters, below the six required, so no request is sent. settle lets
        // pending work finish, so the zero count below is meaningful.
        tap(ask.findViewById(R.id.title_right_close_tv));
        StubServerRule.settle();
        assertEquals(0, server.count("/api/3005") + server.count("/api/3006"));
        // A photo from the album, and the question.
        tap(ask.findViewById(R.id.album));
        Intent album = shadowOf(ask).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo().getPath());
        // Simulates the album returning one picked file path under EXTRA_SYSTEM_PHOTO.
        shadowOf(ask).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(QuestFragmentActivity.EXTRA_SYSTEM_PHOTO, picked));
        ((EditText) ask.findViewById(R.id.content)).setText("安驰A3 1.6L手动版市区油耗大概多少？");
        tap(ask.findViewById(R.id.title_right_close_tv));
        // Waits until the question is posted once and the next page has been started.
        waitFor(() -> server.count("/api/3006") == 1 && shadowOf(ask).peekNextStartedActivity() != null);
        // The 3005 request carries the photo's content. The 3006 post then sends the image URL
        // that the server's reply gave, together with the text and the login ticket.
        assertFalse(server.last("/api/3005").params.get("content").isEmpty());
        assertEquals("http://img.carsite.example/ask/upload/60001.jpg", server.last("/api/3006").params.get("image_url"));
        assertEquals("安驰A3 1.6L手动版市区油耗大概多少？", server.last("/api/3006").params.get("content"));
        assertEquals("ticket-1001", server.last("/api/3006").params.get("auth_ticket"));
        assertEquals("发布完成", ShadowToast.getTextOfLatestToast());

        // Its page (by the id the server gave it), with the answers; the asker adds to it.
        Intent page = shadowOf(ask).getNextStartedActivity();
        // After posting, the app opens the question's detail page.
        assertEquals(QuestionDetailActivity.class.getName(), page.getComponent().getClassName());
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, page).setup().get();
        final View screen = detail.getWindow().getDecorView();
        // Both answers come from the server's reply and are waited for together.
        waitFor(() -> texts(screen).contains("市区7升左右") && texts(screen).contains("我的是7.5升"));
        // The detail request uses the id the server returned for the new question.
        assertEquals("50001", server.last("/api/3004").params.get("question_id"));
        assertTrue(texts(screen).contains("安驰A3 1.6L手动版市区油耗大概多少？"));
        ((EditText) detail.findViewById(R.id.edittext)).setText("主要是早晚高峰堵车");
        tap(detail.findViewById(R.id.txt_send));
        // The asker's text is shown as an addition, with the "补充问题: " prefix.
        waitFor(() -> texts(screen).contains("补充问题: 主要是早晚高峰堵车"));
        assertEquals("50001", server.last("/api/3007").params.get("question_id"));
    }

    @Test
    public void anotherOwnersQuestionIsAnsweredFromTheQuestionsPage() throws Exception {
        // the page of the question listed (api/3001): another owner's
        server.reply("api.autoclub.example/api/3004", KeeperRule.original("api.autoclub.example/api/3004")
                .replace("\"Id\":\"50001\",\"Title\":\"安驰A3的油耗多少？\"", "\"Id\":\"70002\",\"Title\":\"自动挡下坡能挂N挡滑行吗？\"")
                .replace("\"UserId\":\"1001\",\"UserName\":\"提问的车主\"", "\"UserId\":\"30003\",\"UserName\":\"新手小吴\""));
        // The reply override above swaps the question's id, title and asker before any page loads
        // it, so the logged-in user is not the asker.
        me.logIn(server.server());
        final FragmentActivity home = me.start();
        tap(home.findViewById(R.id.main_tab_autoclub));
        // The autoclub tab builds its views after the tap, so findViewById returns null until
        // then.
        waitFor(() -> home.findViewById(R.id.hurryask) != null);
        tap(home.findViewById(R.id.hurryask));
        UserQuestionActivity questions = Robolectric.buildActivity(UserQuestionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = ((PullToRefreshListViewNew) questions.findViewById(R.id.my_community_list)).getRefreshableView();
        waitFor(() -> texts(list).contains("自动挡下坡能挂N挡滑行吗？"));
        Screens.tapRow(list, "自动挡下坡能挂N挡滑行吗？");
        QuestionDetailActivity other = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(questions).getNextStartedActivity()).setup().get();
        final View otherScreen = other.getWindow().getDecorView();
        waitFor(() -> texts(otherScreen).contains("市区7升左右"));
        assertEquals("70002", server.last("/api/3004").params.get("question_id"));
        assertTrue(texts(otherScreen).contains("自动挡下坡能挂N挡滑行吗？"));

        EditText answer = (EditText) other.findViewById(R.id.edittext);
        answer.setText("市区开");
        tap(other.findViewById(R.id.txt_send));
        // "市区开" has three characters; it gets the six-character toast and no request.
        assertEquals("字数不能少于6个", ShadowToast.getTextOfLatestToast());
        answer.setText("综合油耗7升上下");
        tap(other.findViewById(R.id.txt_send));
        // Waits for the answer request and for the input box to be cleared.
        waitFor(() -> server.count("/api/3010") == 1 && answer.getText().length() == 0);
        assertTrue(texts(otherScreen).contains("综合油耗7升上下"));
        // The existing answer appears once, so refreshing after answering does not duplicate rows.
        assertEquals(1, Collections.frequency(texts(otherScreen), "市区7升左右"));
        assertEquals("综合油耗7升上下", server.last("/api/3010").params.get("answer_content"));
        assertEquals("70002", server.last("/api/3010").params.get("question_id"));
    }

    @Test
    public void askingNeedsALogin() {
        // Not logged in, so choosing "ask" leads to the user page instead of the question form.
        FragmentActivity main = me.start();
        tap(main.findViewById(R.id.main_add_bt));
        SelectPopupWindow popup = Robolectric.buildActivity(SelectPopupWindow.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(popup.findViewById(R.id.btn_select_ask));
        assertEquals(UserFragmentActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuestionThatCannotBeLoadedIsShownAsDeleted() throws Exception {
        // Stops the rule's server and starts one on an empty folder in its place, so the question
        // cannot be loaded.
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

    /**
     * Writes a 40x30 JPEG to a temporary file that is deleted when the JVM exits, and returns it
     * as the picked photo.
     */
    private static File photo() throws Exception {
        File file = File.createTempFile("question", ".jpg");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
