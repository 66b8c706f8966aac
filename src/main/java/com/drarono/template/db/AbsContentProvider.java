/*
 * Base for a content provider that keeps its authority in a static field and lets callers reach
 * call() either directly or, when ContentResolver.call cannot be used, through insert. In the
 * insert route the method, the argument and a parcel-marshalled Bundle are packed into
 * ContentValues. Subclasses supply insertRow for ordinary inserts and override isCall and call to
 * recognise and handle these packed calls.
 */
package com.drarono.template.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import com.drarono.template.commonlib.utils.JavaCalls;

abstract class AbsContentProvider extends ContentProvider {

	private static final String LOG_TAG = "AbsContentProvider";
	
	private static final String CALL_METHOD = "call_method";
	private static final String CALL_ARG = "call_arg";
	private static final String CALL_BUNDLE = "call_bundle";

	/**
	 * Shared by all instances; set by attachInfo when the framework creates the provider, or by
	 * init from the manifest.
	 */
	private static String sAuthority;

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		// Assigned before super.attachInfo because the framework's attachInfo runs onCreate, and
		// subclasses read getAuthority there.
		sAuthority = info.authority;
		super.attachInfo(context, info);
	}

	/**
	 * Lets code learn the authority before the provider exists by scanning this package's declared
	 * providers for one whose class name equals clasz. Does nothing once the authority is known,
	 * and throws IllegalArgumentException when no entry matches.
	 */
	public static void init(Context c, Class<? extends AbsContentProvider> clasz) {
		if (sAuthority == null) {
			ProviderInfo clazzInfo = null;
			ProviderInfo[] infos = null;

			try {
				PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_PROVIDERS);
				infos = info.providers;
			} catch (PackageManager.NameNotFoundException e) {
			}

			if (infos != null) {
				String className = clasz.getName();
				
				for (int i = 0; i < infos.length; i++) {
					if (className.equals(infos[i].name)) {
						clazzInfo = infos[i];
						break;
					}
				}
			}

			if (clazzInfo == null) {
				throw new IllegalArgumentException("Not found the definition for this Provider in AndroidManifest.xml.");
			} else {
				sAuthority = clazzInfo.authority;
			}
		}
	}
	
	public static String getAuthority() {
		if (sAuthority == null) {
			throw new RuntimeException("The method must call after class instantiated by framework.");
		}
		return sAuthority;
	}
	
	/**
	 * A URI accepted by isCall is treated as a packed call: the values are unpacked and passed to
	 * call, and the insert returns null.
	 */
	@Override
	public final Uri insert(Uri url, ContentValues value) {
		Uri result = null;
		if (isCall(url)) {
			call(value.getAsString(CALL_METHOD), value.getAsString(CALL_ARG), byteToBundle(value.getAsByteArray(CALL_BUNDLE)));
		} else {
			result = insertRow(url, value);
		}
		return result;
	}

	public static Bundle call(ContentResolver resolver, Uri uri, String method,
			String arg, Bundle extras) {
		Bundle result = null;
		boolean done = false;

		try {
			// ContentResolver.call exists from API 11. Older devices and any reflection failure
			// fall back to insert, and in that case the returned Bundle is null.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				result = (Bundle) JavaCalls.callMethodOrThrow(resolver, "call", uri, method, arg, extras);
				done = true;
			}
		} catch (Throwable e) {
		}

		// ContentResolver.call unavailable: route the call through insert
		if (!done) {
			resolver.insert(uri, transforeToContentValues(method, arg, extras));
		}

		return result;
	}
	
	private static ContentValues transforeToContentValues(String method,
			String arg, Bundle extras) {
		ContentValues values = new ContentValues();
		
		values.put(CALL_METHOD, method);
		values.put(CALL_ARG, arg);

		if (extras != null) {
			values.put(CALL_BUNDLE, bundleToByte(extras));
		}

		return values;
	}

	private static byte[] bundleToByte(Bundle extras) {
		byte[] result = null;

		if (extras == null) {
			return result;
		}

		Parcel parcel = Parcel.obtain();

		try {
			extras.writeToParcel(parcel, 0);
			result = parcel.marshall();
		} finally {
			parcel.recycle();
		}

		return result;
	}

	private static Bundle byteToBundle(byte[] array) {
		Bundle result = null;

		if (array == null) {
			return result;
		}

		Parcel parcel = Parcel.obtain();

		try {
			// The marshalled bytes are copied back in and the read position is reset to the start,
			// since unmarshall leaves it at the end.
			parcel.unmarshall(array, 0, array.length);
			parcel.setDataPosition(0);
			result = Bundle.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}

		return result;
	}

	/**
	 * The default of false sends every insert to insertRow.
	 */
	protected boolean isCall(Uri uri) {
		return false;
	}
	
	public abstract Uri insertRow(Uri url, ContentValues value);
	
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle result = null;
		
		return result;
	}
}
