/*
 * Binds brand rows from a cursor to list items that show a name and a cover image. newView
 * inflates the item layout and caches its two child views in a ViewHolder tag. bindView reads that
 * tag back, sets the Name column text and hands the CoverPhoto URL to the application's shared
 * image loader. getItem and getItemId move the cursor to the requested position and read from it.
 * They return null or -1 when no cursor is set or the position is out of range.
 */
package com.drarono.template.adpter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.template.DraronoApplication;
import com.drarono.template.db.table.BrandItem;

public class BrandCursorAdapter extends CursorAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext;

	public BrandCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// Reports 0 rows while no cursor is set.
		return getCursor() != null ? getCursor().getCount() : 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The tag is a ViewHolder because newView sets one on every view it creates.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		String text = cursor.getString(cursor
				.getColumnIndex("Name"));
		String imgurl = cursor.getString(cursor
				.getColumnIndex("CoverPhoto"));
		Log.e("CCTEST", String.valueOf(imgurl));
		viewHolder.brandName.setText(text);
		DraronoApplication.getInstance().getBitmapManager()
				.display(viewHolder.brandImageView, imgurl);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View resultView = null;
		// Inflating with a null parent means the inflater does not apply layout parameters from
		// the item's root element.
		resultView = mInflater.inflate(R.layout.adapter_brand, null);
		ViewHolder holder = new ViewHolder();
		holder.brandImageView = (ImageView) resultView
				.findViewById(R.id.carbrandimage);
		holder.brandName = (TextView) resultView
				.findViewById(R.id.brandname);
		resultView.setTag(holder);
		return resultView;
	}

	public BrandItem getItem(int position) {
		// moveToPosition returns false outside 0..count-1, giving null; moving also changes the
		// position seen by every other reader of this cursor.
		return getCursor() != null && getCursor().moveToPosition(position) ? new BrandItem(
				getCursor()) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id comes from the MasterID column rather than _id, and -1 stands for no cursor
		// or an out-of-range position.
		return getCursor() != null && getCursor().moveToPosition(position) ? getCursor()
				.getLong(getCursor().getColumnIndex("MasterID"))
				: -1;
	}

	class ViewHolder {
		TextView brandName;
		ImageView brandImageView;
	}

}
