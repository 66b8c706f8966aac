/*
 * Helpers for the video screens: choosing which stored file of a VideoInfo to show, opening a
 * recorded video locally or on the web, fetching video tags, converting lists to and from Base64
 * text, and sizing a SurfaceView to a video. startLocalOrWeb reads a saved JSON map of web URLs to
 * local paths, parsed by parseNet2localVideoPath, then relies on getMimeType and startWeb.
 * getVideoTags shares one static waiting dialog with addDialog and dismiss. It reports back to the
 * caller's Handler with what 1 and the result list, or with what -1 on error.
 */
package com.drarono.autoownershome.video.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.video.data.UploadVideoInfo;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Utils {
    /**
     * Error code passed to the request through setErrorDeal and matched in the callback handler of
     * getVideoTags; it differs from the success code 9003.
     */
    private static final int API_AUTOCLUB_VIDEO_CATEGORY_ERROR = 0x66;
    /**
     * Refers only to the dialog from the latest addDialog call; a newer dialog replaces the
     * reference, so dismiss can reach only that one.
     */
    private static CancelableDialog waitingDialog;

    /**
     * 获取视频显示路径
     *
     * @return
     */
    public static String getEffectiveVideoPath(VideoInfo vi) {
        // Picks the file by videoType: 2 uses fixedPath, 1 uses clipedPath and 0 uses path. There
        // is no fallback: type 1 with a missing clipped file gives null even if the original file
        // exists, and any other type also gives null.
        String s = null;
        if (vi != null) {
            if (vi.getVideoType() == 2) {
                // Existence is checked on the untrimmed path, while the returned value is trimmed.
                if (!TextUtils.isEmpty(vi.getFixedPath())
                        && new File(vi.getFixedPath()).exists()) {
                    s = vi.getFixedPath().trim();
                }
            } else if (vi.getVideoType() == 1) {
                if (!TextUtils.isEmpty(vi.getClipedPath())
                        && new File(vi.getClipedPath()).exists()) {
                    s = vi.getClipedPath().trim();
                }
            } else {
                if (vi.getVideoType() == 0) {
                    if (!TextUtils.isEmpty(vi.getPath())
                            && new File(vi.getPath()).exists()) {
                        s = vi.getPath().trim();
                    }
                }
            }
        }
        return s;
    }

    /**
     * 网络视频与本地视频对应
     *
     * @param jsonString
     */
    public static ArrayList<UploadVideoInfo> parseNet2localVideoPath(
            String jsonString) {
        // Created outside the try, so if parsing fails partway the entries already added are still
        // returned; bad JSON just gives an empty list.
        ArrayList<UploadVideoInfo> net2localVideoPath = new ArrayList<UploadVideoInfo>();
        if (jsonString != null) {
            try {
                JSONArray array = new JSONArray(jsonString);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonarrayobj = array.optJSONObject(i);
                    UploadVideoInfo video = new UploadVideoInfo();
                    video.setVideoUrl(jsonarrayobj.optString("videoUrl"));
                    video.setLocalPath(jsonarrayobj.optString("localPath"));
                    net2localVideoPath.add(video);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return net2localVideoPath;
    }


    /**
     * 播放补录视频
     *
     * @param context
     * @param Status
     * @param url
     */
    public static void startLocalOrWeb(Context context, int Status, String url) {
        // A null, empty or blank url does nothing at all.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
            try {
                // The value saved under draftVideoPath is a JSON array of videoUrl and localPath
                // pairs, read with parseNet2localVideoPath.
                String draftVideoPath = PreferenceTool
                        .get("draftVideoPath", "");
                if (!TextUtils.isEmpty(draftVideoPath)) {
                    ArrayList<UploadVideoInfo> list = parseNet2localVideoPath(draftVideoPath);
                    if (Judge.IsEffectiveCollection(list)) {
                        boolean isCheckSuccess = false;
                        for (UploadVideoInfo item : list) {
                            if (item != null
                                    && url.trim().equals(item.getVideoUrl())) {
                                if (!TextUtils.isEmpty(item.getLocalPath()
                                        .trim())
                                        && new File(item.getLocalPath().trim())
                                        .exists()) {
                                    // The first pair whose URL matches and whose local file exists
                                    // wins; the VIEW intent gets that local path and the MIME type
                                    // read from the file.
                                    isCheckSuccess = true;
                                    Intent intent = new Intent(
                                            "android.intent.action.VIEW");
                                    intent.setDataAndType(
                                            Uri.parse(item.getLocalPath()),
                                            getMimeType(item.getLocalPath()));
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                        // With no usable local copy, Status -1 shows a not-found toast instead of
                        // falling back, and any other Status opens the URL through startWeb. The
                        // two else branches below apply the same rule when nothing is saved or the
                        // list is empty.
                        if (!isCheckSuccess) {
                            if (Status == -1) {
                                Tool.Toast(context,
                                        "视频不存在", true);
                            } else {
                                startWeb(context, url);
                            }
                        }
                    } else {
                        if (Status == -1) {
                            Tool.Toast(context,
                                    "视频不存在", true);
                        } else {
                            startWeb(context, url);
                        }
                    }
                } else {
                    if (Status == -1) {
                        Tool.Toast(context,
                                "视频不存在", true);
                    } else {
                        startWeb(context, url);
                    }
                }
            } catch (Exception e) {
                // Any exception, including a failure to start an activity, is printed and
                // swallowed, so the caller gets no signal.
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike startLocalOrWeb it catches nothing, so an exception from startActivity, such as when
     * no app handles the URL, reaches the caller.
     */
    public static void startWeb(Context mContext, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    public static String getMimeType(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Returned for a null path or when the retriever rejects the file. On success the result
        // is whatever extractMetadata gives, which can be null when the file has no MIME entry.
        String mime = "text/plain";
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                mime = mmr
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                return mime;
            } catch (IllegalArgumentException e) {
                return mime;
            } catch (RuntimeException e) {
                return mime;
            }
        }
        return mime;
    }

    /**
     * 获取视频标签
     *
     * @param context
     * @param isDialog
     */

    public static void getVideoTags(final Activity context,
                                    final boolean isDialog, final boolean isCancelFinish,
                                    final Handler mHandler) {
        // The dialog is shown before the request starts and is dismissed on both the success
        // message and the error message.
        if (isDialog) {
            addDialog(context, false, isCancelFinish);
        }
        // 参数实体类
        BaseParamModel baseParamModel = new BaseParamModel();
        // 参数设置
        baseParamModel.setmContext(context);
        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // method must run on a thread that has one, and replies are handled there.
        baseParamModel.setmHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 9003 matches the API id set below; msg.obj is forwarded as an ArrayList to
                    // the caller's handler with what 1.
                    case 9003:
                        if (isDialog) {
                            dismiss();
                        }

                        Message obj = Message.obtain();
                        obj.what = 1;
                        obj.obj = (ArrayList) msg.obj;
                        mHandler.sendMessage(obj);

                        break;
                    case API_AUTOCLUB_VIDEO_CATEGORY_ERROR:
                        if (isDialog) {
                            dismiss();
                        }
                        // The caller sees failure as an empty message with what -1.
                        mHandler.sendEmptyMessage(-1);
                        break;
                    default:
                        break;
                }
            }

        });

        baseParamModel.setmApi(9003);
        baseParamModel.setErrorDeal(API_AUTOCLUB_VIDEO_CATEGORY_ERROR);
        WebInterface webInterface = new WebInterface();
        webInterface.WebAPI(baseParamModel);

    }

    /**
     * Replaces the shared waitingDialog. Cancelling finishes the activity only when isCancelFinish
     * is true, and getVideoTags always passes false for Visible.
     */
    private static void addDialog(final Activity context, boolean Visible, final boolean isCancelFinish) {
        waitingDialog = new CancelableDialog(context, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (isCancelFinish) {
                    context.finish();
                }
            }
        });
        waitingDialog.setCloseVisible(Visible);
        waitingDialog.setText("正在加载,请稍后");
        waitingDialog.show();
    }

    private static void dismiss() {
        if (waitingDialog != null && waitingDialog.isShowing())
            waitingDialog.dismiss();
    }

    /**
     * 列表解析为字符串
     *
     * @param SceneList
     * @return
     * @throws IOException
     */

    public static String List2String(ArrayList SceneList) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(SceneList);
        // Java serialization followed by Base64 with DEFAULT flags, which inserts line breaks;
        // every element must be Serializable or writeObject throws NotSerializableException.
        String SceneListString = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return SceneListString;
    }

    /**
     * 字符串解析为列表
     *
     * @param SceneListString
     * @return
     * @throws StreamCorruptedException
     * @throws IOException
     * @throws ClassNotFoundException
     */

    public static ArrayList String2List(String SceneListString)
            throws StreamCorruptedException, IOException,
            ClassNotFoundException {
        // Inverse of List2String. The string must be non-null, Base64 DEFAULT decoding accepts the
        // inserted line breaks, and every stored class must be loadable here, else
        // ClassNotFoundException.
        ArrayList SceneList;
        // 读取字节
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(),
                Base64.DEFAULT);
        // 封装到字节流
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                mobileBytes);
        // 再次封装
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        // 读取对象
        SceneList = (ArrayList) objectInputStream.readObject();
        objectInputStream.close();
        return SceneList;
    }

    /**
     * 适配播放视频框框
     *
     * @param activity
     * @param videoInfo
     * @param sv
     */
    public static void setVideoAutoLayOut(Activity activity,
                                          VideoInfo videoInfo, SurfaceView sv) {
        // Resizes the view so its width equals the screen width while its height keeps the video's
        // aspect ratio.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String videoPath = Utils.getEffectiveVideoPath(videoInfo);
        // Leaves the view unchanged when the VideoInfo has no usable stored file.
        if (videoPath == null)
            return;
        mmr.setDataSource(videoPath);
        String width = mmr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mmr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        int widthSc = wm.getDefaultDisplay().getWidth();
        // Example: a 1280x720 video on a 1080-wide screen gives scale 0.84375, so the view becomes
        // 1080 by 607 once the int cast drops the fraction of 607.5.
        double scale = widthSc / Double.valueOf(width);

        double videoW = Double.valueOf(width) * scale;
        double videoH = Double.valueOf(height) * scale;
        // The SurfaceView must sit in a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sv.getLayoutParams();
        lp.width = (int) videoW;
        lp.height = (int) videoH;
        sv.setLayoutParams(lp);

    }
}
