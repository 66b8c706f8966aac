/*
 * Wraps an ad in a FrameLayout and hands loading and ad data to a b loader built with this view.
 * Callers set the public flags and listener, call loadAd, read results through the getters, then
 * call destroy. Each getter returns loader data only when its flag is set. Every exception,
 * including one from a missing loader, is logged and turned into null or a no-op.
 */
package com.bridenia.sdk.ad.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridenia.sdk.ad.internal.b;

public class AdView extends FrameLayout {

    private b adLoader;
    private Context context;

    public int refreshTimeCell;
    public boolean isBootScreen;
    public boolean isReturnBitmap;
    public boolean isReturnCreativeUri;
    public String adUnitid;
    public int bgColor;
    public AdSize size;
    public boolean closeAd;
    public String type;
    public String CLICK_URL_UNESC;
    public boolean noCloser;
    public AdsPinyouListener adsPinyouListener;

    public AdView(Context context) {
        // This constructor creates no loader. Used alone, adLoader stays null, so the getters
        // return null and loadAd only logs. The Activity constructors chain through it and create
        // the loader afterwards.
        super(context);
        this.context = context;
    }

    public String getCreativeUri() {
        try {
            if (isReturnCreativeUri) {
                // Returns null unless isReturnCreativeUri is set.
                return adLoader.b();
            }
        } catch (Exception e) {
            Log.d("PYSDK_V1.3", "E in getCreativeUri()");
        }
        return null;
    }

    public Bitmap getBitmap() {
        try {
            if (isReturnBitmap) {
                // getBitmap and getBootScreenDrawable both read c(); only the flag that gates them
                // differs.
                return adLoader.c();
            }
        } catch (Exception e) {
            Log.d("PYSDK_V1.3", "E in getBitmap()");
        }
        return null;
    }

    public Bitmap getBootScreenDrawable() {
        try {
            if (isBootScreen) {
                return adLoader.c();
            }
        } catch (Exception e) {
            Log.d("PYSDK_V1.3", "E in getBootScreenDrawable()");
        }
        return null;
    }

    public String getLandPageUri() {
        try {
            // Any one of the three return flags is enough for the landing page to be returned.
            if (isBootScreen || isReturnBitmap || isReturnCreativeUri) {
                return adLoader.a();
            }
        } catch (Exception e) {
            Log.d("PYSDK_V1.3", "E in getLandPageUri()");
        }
        return null;
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            // Any failure here leaves adLoader null; it is only logged.
            adLoader = new b(context, this);
        } catch (Exception e) {
            Log.d("PYSDK_V1.3", "E in init AdView 1");
        }
    }

    public AdView(Activity context, String adUnitid, int bgColor) {
        // With no size given, a SMART_BANNER size is built from the application context.
        this(context, adUnitid, bgColor, AdSize.createAdSize(AdSize.SMART_BANNER, context.getApplicationContext()));
    }

    /** The method is to init the AdView*/
    public AdView(Activity context, String adUnitid, int bgColor, AdSize adSize) {
        // Chains with the application context, so this.context holds that context, not the
        // Activity passed in.
        this(context.getApplicationContext());
        try {
            this.adUnitid = adUnitid;
            this.bgColor = bgColor;
            this.size = adSize;
            // The loader gets the application context stored by the chained constructor.
            adLoader = new b(this.context, this);
            closeAd = true;
            // Fills the parent in both directions. The params are LinearLayout ones, set on the
            // view itself.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            this.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Log.d("PYSDK_V1.3", "E in init AdView 2");
        }
    }

    public AdView(Activity context, String adUnitid, AdSize adSize) {
        // A background colour of 0 is the default used by this and the two-argument constructor.
        this(context, adUnitid, 0, adSize);
    }

    public AdView(Activity context, String adUnitid) {
        this(context, adUnitid, 0, AdSize.createAdSize(AdSize.SMART_BANNER, context
                .getApplicationContext()));
    }

    public void setAdsPinyouListener(AdsPinyouListener listener) {
        this.adsPinyouListener = listener;
    }

    public void loadAd() {
        try {
            // Exceptions from the loader are logged and not rethrown, so callers get no failure
            // signal from this call.
            adLoader.d();
        } catch (Exception e) {
            Log.d("PYSDK_V1.3", "Exception");
            Log.d("PYSDK_V1.3", "E in loadAd()");
        }
    }

    public void destroy() {
        if (adLoader != null) {
            // The loader is released before the fields are cleared. Afterwards the getters return
            // null and loadAd only logs.
            adLoader.f();
        }
        if (context != null) {
            context = null;
        }
        refreshTimeCell = 0;
        adUnitid = null;
        adLoader = null;
    }

    public static String getVersion() {
        return "PYSDK_V1.3";
    }
}
