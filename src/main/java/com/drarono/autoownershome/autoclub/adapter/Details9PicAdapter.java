/*
 * Binds picture models to square image cells in a grid. Each call reuses the holder of a recycled
 * view or inflates a new cell, sizes its ImageView from the column count stored by SetCol, then
 * passes the model's URL to the inherited loadImage. SetW and SetCol only store layout inputs for
 * later binds. The spacing is read once from a dimension resource in the constructor.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.Details9PicModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.autoclub.tools.Value;

public class Details9PicAdapter extends ArrayListAdapter<Details9PicModel> {

	private Context mContext;
	private int colNum;
	private int W;
	private int Spacing;
	/**
	 * Cell side in dp for two-column grids; Size.Dip2Px converts it to pixels on every bind.
	 */
	private final int COL_2_W_H = 70;
	private final int COL_3_W_H = 70;

	public Details9PicAdapter(Context context, LayoutInflater inflater) {
		super(inflater);
		mContext = context;
		Spacing = Value.GetDimenDp(R.dimen.ac_details_model_9pic_spacing);
	}

	public void SetW(int w) {
		W = w;
	}

	public void SetCol(int c) {
		colNum = c;
	}

	/**
	 * Splits W among col cells and col-1 gaps. For example, W=300, Spacing=10 and col=3 give
	 * (300-20)/3 = 93, because integer division drops the remainder.
	 */
	private int getImageWH(int col){
		return  (W - (col - 1) * Spacing) / col;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View root = convertView;
		Details9PicHolder holder;

		// A new cell and holder are built when Judge.IsEffectiveCollection rejects the recycled
		// view; otherwise the holder stored by setTag on an earlier bind is reused.
		if (!Judge.IsEffectiveCollection(root))
		{
			root = inflater.inflate(R.layout.ac_details_model_9pic_model, null);
			holder = new Details9PicHolder();
			holder.Image = (ImageView)root.findViewById(R.id.img_9pic_iv);
			root.setTag(holder);
		}
		else
		{
			holder = (Details9PicHolder)root.getTag();
		}		

		Details9PicModel d9m = getItem(position);
		if (Judge.IsEffectiveCollection(d9m))
		{
			// A colNum of 2 or 3 picks the matching constant. Any other value, including the
			// initial 0 before SetCol is called, uses the two-column size.
			switch (colNum)
			{
			case 2:
				holder.Image.setLayoutParams(new LinearLayout.LayoutParams(Size.Dip2Px(mContext, COL_2_W_H), Size.Dip2Px(mContext, COL_2_W_H)));
				break;
			case 3:
				holder.Image.setLayoutParams(new LinearLayout.LayoutParams(Size.Dip2Px(mContext, COL_3_W_H), Size.Dip2Px(mContext, COL_3_W_H)));
				break;
			default:
				holder.Image.setLayoutParams(new LinearLayout.LayoutParams(Size.Dip2Px(mContext, COL_2_W_H), Size.Dip2Px(mContext, COL_2_W_H)));
				break;
			}
			loadImage(d9m.GetImgUrl(), holder.Image);
		}
		return root;
	}
	public static class Details9PicHolder
	{
		public ImageView Image;
	}
}
