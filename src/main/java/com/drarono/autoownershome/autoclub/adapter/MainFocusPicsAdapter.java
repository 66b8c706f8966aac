/*
 * Backs an endless picture carousel. getCount reports Integer.MAX_VALUE, and every position is
 * folded back onto the real list by modulo, so the pictures repeat. setList must run before any
 * item is read, because it caches the size used for that wrap.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.MainFocusPicsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.List;

public class MainFocusPicsAdapter extends ArrayListAdapter<MainFocusPicsModel>{

	private int Size;
	
	private List<MainFocusPicsModel> focusList;
	
	public MainFocusPicsAdapter(LayoutInflater inflater) {
		super(inflater);
	}
	
	@Override
	public void setList(List<MainFocusPicsModel> list)
	{
		// Stores the list reference and caches its size; a null list throws here.
		focusList = list;
		Size = focusList.size();
	}
	
	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}
	
	public int getRealSize()
	{
		if(focusList==null)
		{
			
		}
		return focusList.size();
	}
	
	@Override
	public MainFocusPicsModel getItem(int position)
	{
		int p = 0;
		// Folds a position back onto the list. With 4 pictures, position 9 gives 9 % 4 = 1.
		if (position >= Size) {
			p = position % Size;
		} else {
			p = position;
		}
		return focusList.get(p);
	}
	
	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		int p = 0;
		if (position >= Size) {
			p = position % Size;
		} else {
			p = position;
		}
		// A fresh view is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.adapter_customgallary_image, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.gallery_image);
		MainFocusPicsModel fp = getItem(p);
		if (Judge.IsEffectiveCollection(fp))
		{
			loadImage(fp.GetCoverUrl(), imageView);
		}
		return view;
	}
	
}
