/*
 * Shows one album's images in a grid and lets the user toggle them into a selection list owned by
 * the host SystemPhotoFragmentActivity. The album, the selection limit and the mode must be set
 * through the setters before onActivityCreated, because initView reads them then. In multiple mode
 * each tap updates a count label and a preview strip, and the confirm view returns the list with
 * result code 100. In single mode the bottom layout is hidden and the first tap returns the list
 * with code 101.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SystemPhotoAdapter;
import com.drarono.autoownershome.adapter.SystemPhotoPreviewAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.model.AlbumInfo;
import com.drarono.autoownershome.model.AlbumItem;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.HorizontalListView;

import java.util.ArrayList;

/**
 * 相册相片显示Fragment
 * 
 */
public class SystemPhotoFragment extends BaseFragment
{
	private String TAG = "SystemPhotoFragment";
	// 上传一张还是多张
	public static final int MULTI_PHOTOES = 0;
	public static int ONLYONE_PHOTO = 1;
	/**
	 * Defaults to 0, which equals MULTI_PHOTOES, so multiple selection applies unless
	 * setChoiseType is called.
	 */
	private int choiseType;
	private GridView mGridView;
	private HorizontalListView mListView;
	private TextView mTextView;
	private SystemPhotoAdapter mAdapter;
	private SystemPhotoPreviewAdapter mPhotoPreviewAdapter;
	private ArrayList<String> mSelectedFiles;
	private LinearLayout sysyem_bottom;
	private AlbumInfo mAlbumInfo;
	private View mPhotoSelectView;
	private int mChoose;
	/**
	 * This is the maximum number of selected paths; if it is never set it stays 0 and every new
	 * selection is refused.
	 */
	private int mSize;
	private static final int PHOTO_SIZE = 10;
	private TextView mSystemPhotoTitle;
	private ImageView mSystemPhotoBackImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.system_alum_photo, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		initView();
	}

	/**
	 * 设置相册
	 * 
	 * @param albumInfo
	 */
	public void setAlbumInfo(AlbumInfo albumInfo)
	{
		mAlbumInfo = albumInfo;
	}

	/**
	 * 设置上传的个数
	 * 
	 * @param size
	 */
	public void setSize(int size)
	{
		this.mSize = size;
	}

	/**
	 * 初始化布局文件
	 */
	private void initView()
	{
		// The host must be a SystemPhotoFragmentActivity or this cast throws; paths selected
		// earlier, including from other albums, count toward the label, for example "2/9".
		mSelectedFiles = ((SystemPhotoFragmentActivity) getActivity())
				.getmSelectedFiles();
		mGridView = (GridView) findViewById(R.id.gridview_gallery_photo);
		mListView = (HorizontalListView) findViewById(R.id.horizontalListView);
		mTextView = (TextView) findViewById(R.id.photo__txt);
		mTextView.setText(mSelectedFiles.size() + "/" + mSize);
		mPhotoSelectView = findViewById(R.id.system_phoyo_enter);

		mSystemPhotoTitle = (TextView) findViewById(R.id.title_name);
		mSystemPhotoTitle.setText("选择图片");
		mSystemPhotoBackImg = (ImageView) findViewById(R.id.title_back);
		mSystemPhotoBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				((SystemPhotoFragmentActivity) getActivity())
						.setmSelectedFiles(mSelectedFiles);
				// Pops the back stack down to and including the entry with id 0, after the current
				// selection has been stored back on the activity.
				getActivity().getSupportFragmentManager().popBackStack(0,
						getActivity().getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
			}
		});

		mAdapter = new SystemPhotoAdapter(getActivity(), mAlbumInfo, mSelectedFiles);
		mPhotoPreviewAdapter = new SystemPhotoPreviewAdapter(getActivity());
		mListView.setAdapter(mPhotoPreviewAdapter);

		mGridView.setAdapter(mAdapter);
		mPhotoPreviewAdapter.setList(mSelectedFiles);
		sysyem_bottom = (LinearLayout) findViewById(R.id.sysyem_bottom);
		if (choiseType == ONLYONE_PHOTO)
		{
			sysyem_bottom.setVisibility(View.GONE);
		}
		setOnCilckListener();

	}

	/**
	 * 设置点击事件
	 */
	private void setOnCilckListener()
	{
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				String path = mAlbumInfo.getBitList().get(position).getPath();
				mAlbumInfo.getBitList().get(position).getPhotoID();
				// remove returns true only when the path was already selected, so this one call
				// both tests and deselects, and a second tap on a photo unselects it.
				if (mSelectedFiles.remove(path))
				{
					view.findViewById(R.id.imageView_thumbnail_flow).setVisibility(
							View.INVISIBLE);
				} else
				{
					// The limit is checked only when adding; with mSize 3 and three paths held, a
					// fourth tap shows the toast and changes nothing.
					if (mSelectedFiles.size() >= mSize)
					{
						ToastUtil.showMessageShort(getActivity(), "最多只能选择" + mSize
								+ "张照片");
						return;
					}
					view.findViewById(R.id.imageView_thumbnail_flow).setVisibility(
							View.VISIBLE);
					mSelectedFiles.add(path);
				}

				// In single mode the result is sent even when this tap removed the only selected
				// path, so the returned list can be empty.
				if (choiseType == ONLYONE_PHOTO)
				{
					Intent intent = new Intent();
					intent.putStringArrayListExtra("systemphoto", mSelectedFiles);
					getActivity().setResult(101, intent);// 设置返回数据

					// 关闭Activity
					getActivity().finish();

				} else
				{
					mTextView.setText(mSelectedFiles.size() + "/" + mSize);
					mPhotoPreviewAdapter.setList(mSelectedFiles);
					if (mSelectedFiles != null && mSelectedFiles.size() > 0)
					{
						// Passes ToolBox.dip2px of 77 times one less than the count; if dip2px
						// gives 154, a third selection passes 308.
						mListView.scrollTo(ToolBox.dip2px(getActivity(), 77.0F)
								* (mSelectedFiles.size() - 1));
					}
				}

			}
		});
		mPhotoSelectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// With an empty selection the screen stays open and shows a toast instead of
				// returning a result.
				if (mSelectedFiles.size() > 0)
				{
					Intent intent = new Intent();
					intent.putStringArrayListExtra("systemphoto", mSelectedFiles);
					getActivity().setResult(100, intent);// 设置返回数据

					// 关闭Activity
					getActivity().finish();
				} else
				{
					Toast.makeText(getActivity(), "您还未选择图片", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * 设置显示布局的方式 单张或者多张
	 * 
	 * @param choiseType
	 */
	public void setChoiseType(int choiseType)
	{
		// This must be called before onActivityCreated to hide the bottom layout, while later
		// calls still change what a tap does.
		this.choiseType = choiseType;
	}

}
