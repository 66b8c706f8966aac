/*
 * Lets the user pick one photo album from the device image store and hands the choice to a
 * listener. On attach, the host activity becomes that listener if it implements
 * onAlbumItemOnClickListener. Once the activity is created, the grid gets a new GalleryAdapter,
 * and a background task builds the album list unless it is already filled. initImageInfoList
 * groups image rows by bucket into AlbumInfo objects in mAlbumInfoList, and the grid click handler
 * indexes that same list by position.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.GalleryAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.model.AlbumInfo;
import com.drarono.autoownershome.model.AlbumItem;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @see 相片页面选择对应的相册
 */
public class SystemAlumFragment extends BaseFragment
{
	private GridView mGridView;

	private GalleryAdapter mGalleryAdapter;

	private ArrayList<AlbumInfo> mAlbumInfoList = new ArrayList<AlbumInfo>();

	private onAlbumItemOnClickListener mAlbumItemOnClickListener;

	private TextView mSystemAlumTitle;

	private ImageView mSystemAlumBackImg;

	/**
	 * A listener set here is replaced in onAttach if the activity implements the interface, so
	 * calling it after attach is what overrides the activity.
	 */
	public void setOnAlbumItemOnClickListener(
			onAlbumItemOnClickListener itemOnClickListener)
	{
		this.mAlbumItemOnClickListener = itemOnClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.system_alum, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// If the activity does not implement the interface, the cast throws, the exception is
		// ignored and the listener keeps its earlier value, possibly null, in which case album
		// taps do nothing.
		try
		{
			mAlbumItemOnClickListener = (onAlbumItemOnClickListener) activity;
		} catch (Exception e)
		{

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView();
		mGalleryAdapter = new GalleryAdapter();
		mGridView.setAdapter(mGalleryAdapter);
		// The adapter is created anew on each call, so a list already built for this instance is
		// handed straight to it instead of querying again.
		if (mAlbumInfoList != null && mAlbumInfoList.size() > 0)
		{
			mGalleryAdapter.setList(mAlbumInfoList);
		} else
		{
			// The media query runs in the task's background step, and the adapter only gets the
			// list in onPostExecute, after every album has been built.
			new BackgroundJobAsynTask<Void, Void, Void>()
			{
				@Override
				public Void doInBackground(Void... params)
				{
					initImageInfoList();
					return null;
				}

				public void onPostExecute(Void result)
				{
					mGalleryAdapter.setList(mAlbumInfoList);
				}
			}.execute();
		}
	}

	private void initView()
	{
		mGridView = (GridView) findViewById(R.id.gridview_gallery);
		setOnCilckListener();

		mSystemAlumTitle = (TextView) findViewById(R.id.title_name);
		mSystemAlumTitle.setText("选择相册");
		mSystemAlumBackImg = (ImageView) findViewById(R.id.title_back);
		mSystemAlumBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
	}

	/**
	 * 相册点击事件
	 */
	private void setOnCilckListener()
	{
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The position maps directly into mAlbumInfoList, so the adapter must show albums
				// in the same order as this list.
				AlbumInfo albumInfo = mAlbumInfoList.get(position);
				if (mAlbumItemOnClickListener != null)
				{
					mAlbumItemOnClickListener.onAlbumSelected(albumInfo);
				}
			}
		});
	}

	private void initImageInfoList()
	{
		// Rows come newest first by date_added, so within each album the first row seen is its
		// most recent image.
		Cursor mGalleryAblumCursor = MediaStore.Images.Media.query(
				this.getActivity().getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				"date_added  desc");

		HashMap<String, AlbumInfo> albumsHashMap = new HashMap<String, AlbumInfo>();
		if (mGalleryAblumCursor != null && mGalleryAblumCursor.moveToFirst())
		{
			do
			{
				// 获取图片的id
				int _id = mGalleryAblumCursor.getInt(mGalleryAblumCursor
						.getColumnIndex(MediaStore.Images.Media._ID));
				// 获取相册的标识
				String album_id = mGalleryAblumCursor.getString(mGalleryAblumCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				// 获取相册的名字
				String album_name = mGalleryAblumCursor.getString(mGalleryAblumCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				// 获取图片的路径
				String path = mGalleryAblumCursor.getString(mGalleryAblumCursor
						.getColumnIndex(MediaStore.Images.Media.DATA));

				// Albums are keyed by bucket id, not display name, so two folders with the same
				// name stay separate albums.
				if (albumsHashMap.containsKey(album_id))
				{
					AlbumInfo albumInfo = albumsHashMap.get(album_id);
					albumInfo.setPicturecount(albumInfo.getPicturecount() + 1);
					albumInfo.getBitList().add(new AlbumItem(_id, path));
				} else
				{
					// The first and newest image of a bucket becomes the album's cover id and
					// path, while later rows only raise the count and append items; five rows from
					// bucket A and two from B give two albums with counts 5 and 2.
					AlbumInfo albumInfo = new AlbumInfo();
					albumInfo.setDisplayName(album_name);
					albumInfo.setBitmap(_id);
					albumInfo.setPath(path);
					albumInfo.setPicturecount(1);
					albumInfo.getBitList().add(new AlbumItem(_id, path));
					albumsHashMap.put(album_id, albumInfo);

				}
			} while (mGalleryAblumCursor.moveToNext());
		}
		if (mGalleryAblumCursor != null)
			mGalleryAblumCursor.close();
		// HashMap iteration order is not defined, so albums are not sorted by name or date, and
		// they are appended to the list without clearing it first.
		Iterator it = albumsHashMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry e = (Map.Entry) it.next();
			AlbumInfo albumInfo = (AlbumInfo) e.getValue();
			mAlbumInfoList.add(albumInfo);
		}
	}

	public interface onAlbumItemOnClickListener
	{
		public void onAlbumSelected(AlbumInfo albumInfo);
	}
}
