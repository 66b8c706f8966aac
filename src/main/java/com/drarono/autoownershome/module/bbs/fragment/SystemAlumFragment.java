/*
 * Lists the device's image albums in a grid and reports the album the user taps. A background task
 * reads the images from MediaStore and groups them by bucket into AlbumInfo objects held in
 * mAlbumInfoList. That same list is given to the GalleryAdapter, so grid positions match list
 * indices in the click handler. The tap goes to a listener that is either set through the setter
 * or taken from the host activity in onAttach.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.GalleryAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.AlbumInfo;
import com.drarono.autoownershome.model.AlbumItem;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SystemAlumFragment extends BaseFragment {
	private GridView mGridView;
	private TitleView mTitleView;
	/**
	 * The list belongs to the fragment instance, so if the view is created again, a filled list is
	 * reused instead of querying MediaStore again.
	 */
	private ArrayList<AlbumInfo> mAlbumInfoList=new ArrayList<AlbumInfo>();
	
	private GalleryAdapter mGalleryAdapter;
	
	/**
	 * 打开相册的时候的回调接口
	 */
	public interface onAlbumItemOnClickListener{
		public void onAlbumSelected(AlbumInfo albumInfo);
	}
	
	private onAlbumItemOnClickListener mAlbumItemOnClickListener;
	
	public void setOnAlbumItemOnClickListener(onAlbumItemOnClickListener mAlbumItemOnClickListener) {
		this.mAlbumItemOnClickListener = mAlbumItemOnClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		return inflator.inflate(R.layout.system_alum,container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host activity does not implement the interface, the cast throws and the
			// exception is ignored. Any listener set earlier through the setter then stays in
			// place.
			mAlbumItemOnClickListener=(onAlbumItemOnClickListener)activity;
		} catch(Exception ex) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		mGalleryAdapter=new GalleryAdapter();
		mGridView.setAdapter(mGalleryAdapter);
		// Only an empty list triggers the MediaStore scan. doInBackground fills mAlbumInfoList off
		// the main thread, and onPostExecute hands it to the adapter on the main thread.
		if(mAlbumInfoList!=null&&mAlbumInfoList.size()>0){
			mGalleryAdapter.setList(mAlbumInfoList);
		}else{
			new BackgroundJobAsynTask<Void, Void, Void>(){
				@Override
				public Void doInBackground(Void... params) {
					initImageInfoList();
					return null;
				}

				@Override
				public void onPostExecute(Void result) {
					mGalleryAdapter.setList(mAlbumInfoList);
				}
			}.execute();
		}
	}
	
	private void initView(){
		mGridView=(GridView) findViewById(R.id.gridview_gallery);
		mTitleView=(TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("选择相册");
		setOnCilckListener();
	}
	
	private void setOnCilckListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				AlbumInfo albumInfo=mAlbumInfoList.get(position);
				// With no listener set, the tap does nothing.
				if(mAlbumItemOnClickListener!=null){
					mAlbumItemOnClickListener.onAlbumSelected(albumInfo);
				}
			}
		});
	}
	
	private void initImageInfoList(){
		// Rows come newest first by date_added. The first row seen for each bucket is therefore
		// its newest image, which becomes the album's cover id and path, and each album's item
		// list also runs newest first.
		Cursor mGalleryAblumCursor = MediaStore.Images.Media.query(getActivity().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added  desc");
		HashMap<String, AlbumInfo> albumsHashMap=new HashMap<String, AlbumInfo>();
		if(mGalleryAblumCursor != null && mGalleryAblumCursor.moveToFirst()) {
			do{
				int _id=mGalleryAblumCursor.getInt(mGalleryAblumCursor.getColumnIndex(MediaStore.Images.Media._ID));
				String album_id = mGalleryAblumCursor.getString(mGalleryAblumCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
				String album_name = mGalleryAblumCursor.getString(mGalleryAblumCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
				String path = mGalleryAblumCursor.getString(mGalleryAblumCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				// Albums are keyed by BUCKET_ID. For example, three images in one bucket give one
				// AlbumInfo with a picture count of 3 and three AlbumItems.
				if(albumsHashMap.containsKey(album_id)){
					AlbumInfo albumInfo=albumsHashMap.get(album_id);
					albumInfo.setPicturecount(albumInfo.getPicturecount()+1);
					albumInfo.getBitList().add(new AlbumItem(_id, path));
				}else{
					AlbumInfo albumInfo=new AlbumInfo();
					albumInfo.setDisplayName(album_name);
					albumInfo.setBitmap(_id);
					albumInfo.setPath(path);
					albumInfo.setPicturecount(1);
					albumInfo.getBitList().add(new AlbumItem(_id, path));
					albumsHashMap.put(album_id, albumInfo);
				}
			}while(mGalleryAblumCursor.moveToNext());
		}
		// A null cursor, or one with no rows, leaves the map empty, so no albums are added.
		if(mGalleryAblumCursor!=null){
			mGalleryAblumCursor.close();
		}
		// Albums are appended in HashMap iteration order, which does not follow the date order of
		// the query.
		Iterator<Map.Entry<String, AlbumInfo>> it = albumsHashMap.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry<String, AlbumInfo> e = it.next();
    		AlbumInfo albumInfo=e.getValue();
    		mAlbumInfoList.add(albumInfo);
    	}
	}
}
