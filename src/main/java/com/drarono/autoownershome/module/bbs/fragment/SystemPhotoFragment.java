/*
 * Lets the user pick photos from one album, either several up to a limit or a single one, and
 * returns the chosen file paths to the host activity. The selection list comes from
 * SystemPhotoFragmentActivity and is shared by the grid adapter, the preview strip and the result
 * intents, so every change to it is seen by all of them. setAlbumInfo, setSize and setChoiseType
 * must be called before onActivityCreated, because initView reads the values they set.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SystemPhotoAdapter;
import com.drarono.autoownershome.adapter.SystemPhotoPreviewAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.AlbumInfo;
import com.drarono.autoownershome.model.AlbumItem;
import com.drarono.autoownershome.module.bbs.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.HorizontalListView;

import java.util.ArrayList;

public class SystemPhotoFragment extends BaseFragment {
    
	private String TAG = "SystemPhotoFragment";
	private final static  int PHOTO_SIZE = 10;
	public static final int MULTI_PHOTOES =0;
	public static int ONLYONE_PHOTO=1;
    private GridView mGridView;
    private TitleView mTitleView;
    private ArrayList<String> mSelectedFiles;
    private View mPhotoSelectView;
    private SystemPhotoAdapter mAdapter;
    private int mChoose;
    private AlbumInfo mAlbumInfo;
    private TextView mTextView;
    // 最多可选图片数
    private int mSize;
    private LinearLayout sysyem_bottom;
    private HorizontalListView mListView;

	/**
	 * choiseType defaults to 0, which equals MULTI_PHOTOES, so multi-select applies unless the
	 * type is set to ONLYONE_PHOTO.
	 */
	public void setChoiseType(int choiseType) {
		this.choiseType = choiseType;
	}

	private int choiseType;

	private SystemPhotoPreviewAdapter mPhotoPreviewAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        return inflator.inflate(R.layout.system_alum_photo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        mAlbumInfo = albumInfo;
    }
    
    public void setSize(int size) {
        mSize = size;
    }

    private void initView() {
        mSelectedFiles = ((SystemPhotoFragmentActivity) getActivity()).getmSelectedFiles();
        mGridView = (GridView) findViewById(R.id.gridview_gallery_photo);
        mListView = (HorizontalListView) findViewById(R.id.horizontalListView);
        mTextView = (TextView) findViewById(R.id.photo__txt);
        // The counter shows the number selected over the limit. For example, it reads 2/9 when the
        // shared list already holds two paths and mSize is 9.
        mTextView.setText(mSelectedFiles.size() + "/" + mSize);
        mPhotoSelectView = findViewById(R.id.system_phoyo_enter);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("选择图片");

        mAdapter = new SystemPhotoAdapter(getActivity(), mAlbumInfo, mSelectedFiles);
        mPhotoPreviewAdapter=new SystemPhotoPreviewAdapter(getActivity());
        mListView.setAdapter(mPhotoPreviewAdapter);
        mGridView.setAdapter(mAdapter);
        mPhotoPreviewAdapter.setList(mSelectedFiles);
        sysyem_bottom=(LinearLayout)findViewById(R.id.sysyem_bottom);
        // In single-pick mode the bottom bar is hidden, because a single tap returns the result at
        // once.
        if(choiseType==ONLYONE_PHOTO){
        	sysyem_bottom.setVisibility(View.GONE);
        }
        setOnCilckListener();
    }

    private void setOnCilckListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mAlbumInfo.getBitList().get(position).getPath();
                mAlbumInfo.getBitList().get(position).getPhotoID();
                // If remove returns true, the path was already selected, so the tap deselects it.
                // Otherwise the path is added only while fewer than mSize are selected. With mSize
                // left at 0, every add is refused with the toast.
                if (mSelectedFiles.remove(path)) {
                    view.findViewById(R.id.imageView_thumbnail_flow).setVisibility(View.INVISIBLE);
                } else {
                	 if (mSelectedFiles.size() >= mSize) {
                         ToastUtil.showMessageShort(getActivity(), "最多只能选择" + mSize + "张照片");
                         return;
                     }
                	view.findViewById(R.id.imageView_thumbnail_flow).setVisibility(View.VISIBLE);
                    mSelectedFiles.add(path);
                }
                // In single-pick mode the tap ends the screen at once with result code 101 and the
                // current list. Tapping a photo that was already selected returns the list without
                // it.
                if(choiseType==ONLYONE_PHOTO){
                	Intent intent=new Intent();
            		intent.putStringArrayListExtra("systemphoto", mSelectedFiles);
            		getActivity().setResult(101, intent);
            		getActivity().finish();
                }else{
                	mTextView.setText(mSelectedFiles.size()+"/"+mSize);
                	mPhotoPreviewAdapter.setList(mSelectedFiles);
                	// The preview strip is scrolled by 77 dp per item times one less than the
                	// count, which reaches the start of the last item. For example, 3 selected
                	// items scroll by 154 dp, converted to pixels.
                	if(mSelectedFiles!=null&&mSelectedFiles.size()>0){
                		mListView.scrollTo((ToolBox.dip2px(getActivity(), 77))*(mSelectedFiles.size()-1));
                	}
                }
            }
        });

        mPhotoSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The confirm button returns the shared list with result code 100.
            	Intent intent=new Intent();
        		intent.putStringArrayListExtra("systemphoto", mSelectedFiles);
        		getActivity().setResult(100, intent);
        		getActivity().finish();
            }
        });
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        	    ((SystemPhotoFragmentActivity)getActivity()).setmSelectedFiles(mSelectedFiles);
                getActivity().getSupportFragmentManager().popBackStack(0,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        	}
        });
    }
}
