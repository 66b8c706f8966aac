/*
 * Drives the post screen, reached from the 朗逸 forum or from a hot topic's reply button, and checks
 * what the server receives. A topic with a photo sends an upload and then a topic request carrying
 * the uploaded image's URL. Refusal and lost network leave the send button usable, and a draft
 * survives both leaving the screen and a failed send. The @Before method logs in for every test.
 * PhoneImages serves a prepared cursor as the media store so the picker finds one album. Tests
 * that need a failing server stop the rule's server, start one from a folder of reply files, and
 * stop that in finally.
 */
package com.drarono.autoownershome.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.activity.BBSPostBaseActivity;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.server.StubServer;

/**
 * Posting in a forum as a logged-in user: a new topic with a photo picked from the phone's albums
 * (one tried without network, or whose photo the server refuses, is not sent, and send works again),
 * and a reply kept as a draft when the user leaves and saves it (and kept when sending it fails).
 */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Each test starts from an empty database (the DAOs share one static handler). */
	@org.junit.Before
	public void freshData() {
		com.drarono.autoownershome.db.DBHandler.dbHandler = null;
	}
	/**
	 * Holds the photo files and the reply folders of the replacement servers; JUnit deletes it
	 * after each test.
	 */
	@Rule
	public TemporaryFolder phone = new TemporaryFolder();

	@Rule
	public com.drarono.autoownershome.module.user.MeTab me = new com.drarono.autoownershome.module.user.MeTab();

	@Before
	public void logIn() {
		me.logIn(server.server());
	}

	@Test
	public void aNewTopicWithAPhotoIsPostedAndOpened() throws Exception {
		final BBSPostBaseActivity post = newTopic();

		// the phone holds one album with one photo
		File photo = phone.newFile("IMG_0001.png");
		// A real PNG file, 800 by 600, gives the picker and the upload an image that can be read.
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
		// One row with id 1 in bucket cam named Camera, with the file's path in DATA; the single
		// bucket is why the album grid below is awaited at a count of 1.
		MatrixCursor images = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA });
		images.addRow(new Object[] { 1, "cam", "Camera", photo.getPath() });
		PhoneImages.cursor = images;
		// Registering PhoneImages under MediaStore's authority routes media queries to the static
		// cursor, so the cursor must be assigned before this.
		Robolectric.setupContentProvider(PhoneImages.class, MediaStore.AUTHORITY);

		StubServerRule.tap(post.findViewById(R.id.album));
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		// The picker is built from the intent the album button started for a result.
		final SystemPhotoFragmentActivity picker = Robolectric.buildActivity(SystemPhotoFragmentActivity.class, pick).setup().get();
		final GridView albums = (GridView) picker.findViewById(R.id.gridview_gallery);
		StubServerRule.waitFor(() -> albums.getAdapter().getCount() == 1);
		// populateItems lays out the grid's children so that getChildAt(0) has a view to click.
		shadowOf(albums).populateItems();
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView photos = (GridView) picker.findViewById(R.id.gridview_gallery_photo);
		shadowOf(photos).populateItems();
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		StubServerRule.tap(picker.findViewById(R.id.system_phoyo_enter));
		assertTrue(picker.isFinishing());
		// Hands the picker's result code and intent back to the post screen, as the framework
		// would after the picker finishes.
		shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		((EditText) post.findViewById(R.id.topic)).setText("新车到手");
		((EditText) post.findViewById(R.id.content)).setText("朗逸提车，晒一张照片");
		StubServerRule.tap(post.findViewById(R.id.right_txt_btn));
		// The topic request carries the uploaded image's URL, so once it has arrived the upload
		// has too, and request(null) below finds it.
		StubServerRule.waitFor(() -> request("user.forum.addtopic") != null);

		StubServer.Request upload = request(null);
		assertTrue(upload.files.containsKey("file"));
		StubServer.Request sent = request("user.forum.addtopic");
		assertEquals("2101", sent.params.get("forumid"));
		assertEquals("新车到手", sent.params.get("title"));
		assertEquals("朗逸提车，晒一张照片", sent.params.get("content"));
		assertEquals("http://img.forum.example/upload/2015/06/p1.jpg", sent.params.get("imageurl"));
		// On success, the screen finishes, shows 发送成功 and opens the new topic by the id the server
		// returned.
		StubServerRule.waitFor(() -> post.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		Intent opened = shadowOf(post).getNextStartedActivity();
		assertEquals(BBSDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("880101", opened.getStringExtra("tid"));
	}

	@Test
	public void aTopicWhosePhotoIsNotSentIsNotPostedAndSendWorksAgain() throws Exception {
		final BBSPostBaseActivity post = newTopic();
		File photo = phone.newFile("IMG_0002.png");
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
		// The album grid is skipped here: the picked path goes back directly as the picker's
		// result extra.
		java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
		picked.add(photo.getPath());
		StubServerRule.tap(post.findViewById(R.id.album));
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		shadowOf(post).receiveResult(pick, android.app.Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(BBSPostBaseActivity.EXTRA_SYSTEM_PHOTO, picked));
		((EditText) post.findViewById(R.id.topic)).setText("新车到手");
		((EditText) post.findViewById(R.id.content)).setText("朗逸提车，晒一张照片");
		final android.view.View send = post.findViewById(R.id.right_txt_btn);
		// the upload server answers with an error and no result
		File replies = phone.newFolder();
		// Only the upload endpoint gets a reply file, a status of 1 with a message and no result.
		File refusal = new File(replies, "forum.carapp.example/transit/forum/upload_file.post");
		refusal.getParentFile().mkdirs();
		java.nio.file.Files.write(refusal.toPath(), "{\"status\":1,\"Message\":\"图片太大\"}".getBytes("UTF-8"));
		// The rule's server stops before the refusing one starts, and the refusing one is stopped
		// in finally.
		server.server().stop();
		StubServer refusing = StubServer.start(replies);
		try {
			StubServerRule.tap(send);
			// The send button is enabled again when the failed attempt ends, so waiting on it
			// marks that end; then no dialog is left showing and no topic request was made.
			StubServerRule.waitFor(() -> send.isEnabled());
			assertTrue(!ShadowDialog.getLatestDialog().isShowing());
			assertTrue(refusing.requests().stream().noneMatch(r -> "user.forum.addtopic".equals(r.params.get("method"))));

			// no network: the photo is not even tried
			java.util.function.Supplier<Long> uploads = () -> refusing.requests().stream()
					.filter(r -> r.path.endsWith("upload_file")).count();
			// The upload count taken before the offline tap must not grow, which shows that no
			// upload was tried.
			long asked = uploads.get();
			// A null active network makes the screen fail before any upload.
			shadowOf((android.net.ConnectivityManager) post.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(null);
			// Resetting the toasts means the message checked below can only come from this
			// attempt.
			ShadowToast.reset();
			StubServerRule.tap(send);
			StubServerRule.waitFor(() -> send.isEnabled());
			assertTrue(!ShadowDialog.getLatestDialog().isShowing());
			assertEquals("发送失败!", ShadowToast.getTextOfLatestToast());
			assertEquals(asked, (long) uploads.get());
		} finally {
			refusing.stop();
		}
	}

	@Test
	public void aReplyWithoutAPhotoIsSentAndSaysSo() throws Exception {
		BBSDetailActivity topic = Robolectric.buildActivity(BBSDetailActivity.class,
				TopicDetailTest.firstHotTopic(me.start())).setup().get();
		StubServerRule.tap(topic.findViewById(R.id.bbs_reply_btn));
		shadowOf(Looper.getMainLooper()).idle();
		// The reply screen is built from the intent the topic started for a result.
		final BBSPostBaseActivity reply = Robolectric.buildActivity(BBSPostBaseActivity.class,
				shadowOf(topic).getNextStartedActivityForResult().intent).setup().get();
		((EditText) reply.findViewById(R.id.content)).setText("跑高速能到五个多");
		StubServerRule.tap(reply.findViewById(R.id.right_txt_btn));
		// With no photo, no upload takes place; the screen finishing marks the send as done.
		StubServerRule.waitFor(() -> reply.isFinishing());
		assertEquals("跑高速能到五个多", request("user.forum.addreply").params.get("content"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyLeftAndSavedIsKeptAsADraft() throws Exception {
		// the first hot topic's reply button
		BBSDetailActivity topic = Robolectric.buildActivity(BBSDetailActivity.class,
				TopicDetailTest.firstHotTopic(me.start())).setup().get();
		StubServerRule.tap(topic.findViewById(R.id.bbs_reply_btn));
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(topic).getNextStartedActivityForResult().intent;
		BBSPostBaseActivity reply = Robolectric.buildActivity(BBSPostBaseActivity.class, intent).setup().get();
		((EditText) reply.findViewById(R.id.content)).setText("跑高速能到五个多");
		// Leaving asks through a dialog, and its save button stores the draft and finishes the
		// screen.
		StubServerRule.tap(reply.findViewById(R.id.left_img_btn));
		StubServerRule.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bbs_save));
		assertTrue(reply.isFinishing());

		// A new screen built from the same intent must fill its content box from the stored draft.
		final BBSPostBaseActivity again = Robolectric.buildActivity(BBSPostBaseActivity.class, intent).setup().get();
		assertEquals("跑高速能到五个多", ((EditText) again.findViewById(R.id.content)).getText().toString());

		// sent while the server has no answer: it says the network failed, and the reply stays
		server.server().stop();
		// An empty reply folder gives a server with no answers, so the send fails with the network
		// message.
		StubServer empty = StubServer.start(phone.newFolder());
		try {
			StubServerRule.tap(again.findViewById(R.id.right_txt_btn));
			StubServerRule.waitFor(() -> again.getString(R.string.dataexception).equals(ShadowToast.getTextOfLatestToast()));
			// A failed send keeps the screen open with the draft.
			assertTrue(!again.isFinishing());
		} finally {
			empty.stop();
		}
	}

	@Test
	public void aNewTopicNeedsATitleAndContentToBeSent() {
		BBSPostBaseActivity post = newTopic();
		android.view.View send = post.findViewById(R.id.right_txt_btn);
		((EditText) post.findViewById(R.id.content)).setText("只有内容");
		// The button follows the fields as they change: content alone keeps it off, adding a title
		// turns it on, and whitespace-only content turns it off again.
		assertEquals(false, send.isEnabled());
		((EditText) post.findViewById(R.id.topic)).setText("标题");
		assertEquals(true, send.isEnabled());
		((EditText) post.findViewById(R.id.content)).setText("   ");
		assertEquals(false, send.isEnabled());
	}

	/** The new-topic screen of the 朗逸 forum, found from the forum tab. */
	private BBSPostBaseActivity newTopic() {
		Intent intent = shadowOf(FindForumTest.langyi(me.start())).getNextStartedActivity();
		BBSForumActivity forum = Robolectric.buildActivity(BBSForumActivity.class, intent).setup().get();
		// The forum title's new-topic icon starts the post screen, and that intent builds it.
		StubServerRule.tap(forum.findViewById(R.id.title_right_bbs_new_iv));
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(BBSPostBaseActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
	}

	/** The phone's image store as MediaStore answers it. */
	public static class PhoneImages extends android.content.ContentProvider {
		/**
		 * Static, so a test can assign it before Robolectric creates the provider.
		 */
		static MatrixCursor cursor;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			// Projection, selection and order are ignored, so every query gets the same rows.
			return cursor;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** The request naming this method, or (null) the photo upload. */
	private StubServer.Request request(String method) {
		for (StubServer.Request r : server.server().requests()) {
			// A null method picks the first request whose path ends in /upload_file; otherwise,
			// the first whose method parameter matches. Null when none has arrived.
			if (method == null ? r.path.endsWith("/upload_file") : method.equals(r.params.get("method"))) {
				return r;
			}
		}
		return null;
	}
}
