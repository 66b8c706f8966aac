/*
 * Base adapter for list views backed by a java.util.List. It supplies count, item and id lookups,
 * plus list replacement, removal and clearing, each of which notifies the list view; getView is
 * left to subclasses. Subclasses get a layout inflater from whichever constructor was used, and
 * they can load images through a shared loader that is fetched lazily.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 使用ArrayList做数据列表
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected Activity mContext;
	protected List<T> mList;
	protected ImageLoader mImageLoader;
	protected LayoutInflater inflater;
	protected String Id;
	
	/**
	 * Takes the inflater from the activity, so subclasses built this way can use inflater
	 * directly; the no-argument constructor leaves inflater null.
	 */
	public ArrayListAdapter(Activity context) {
		this.mContext = context;
		inflater = context.getLayoutInflater();
	}

	public ArrayListAdapter() {
		
	}

	public ArrayListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public ArrayListAdapter(List<T> list, LayoutInflater inflater) {
		this.mList = list;
		this.inflater = inflater;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	@Override
	public int getCount() {
		// Returns zero whenever Judge.IsEffectiveCollection rejects the list, so the view can be
		// shown before any data is set.
		return Judge.IsEffectiveCollection(mList)?mList.size():0;
	}

	@Override
	public T getItem(int position) {
		return mList==null?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an item's id changes when an earlier item is removed.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void setList(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	
	public void removeListItem(T t){
		if(Judge.IsEffectiveCollection(mList)){
		boolean isremove=	mList.remove(t);
		if(isremove){
			notifyDataSetChanged();
		}
		}
		
	}
	
	public void clear(){
		if(Judge.IsEffectiveCollection(mList)){
			mList.clear();
			notifyDataSetChanged();
		}
		
	}
	public List<T> getList() {
		return mList;
	}
	
	public void setList(T[] list){
		// The array is copied into a resizable list, so removeListItem, clear and
		// subclass appends through addAll work on it.
		mList=new ArrayList<T>(Arrays.asList(list));
		setList(mList);
	}
	
	protected void loadImage(String uri,ImageView iv){
		if(!Judge.IsEffectiveCollection(mImageLoader)){
			mImageLoader=AutoOwnersHomeApplication.getInstance().getImageLoader();
		}
		mImageLoader.displayImage(uri, iv);
	}

	public void setmContext(Activity context) {
		this.mContext = context;
	}
	
}
