package com.drarono.autoownershome.data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue; the Application calls init at start-up, the queue starts with the
 * first request.
 */
public class RequestManager {

    private static Context mContext;
    private static RequestQueue mRequestQueue;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Queues the request, tagged with tag (the screen that sent it).
     */
    public static synchronized void addRequest(Request<?> request, Object tag) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }
}
