/*
 * Builds a reusable title bar by inflating one shared layout and showing only the parts chosen by
 * a bit-flag layout code. A caller constructs it, then calls setLayoutFlag, which runs
 * initLeftView, initCenterView and initRightView to find the chosen child views, make them visible
 * and keep them in fields. The chained setters and click-event methods act only on components that
 * were found and do nothing for the rest, apart from a few visibility setters that look their view
 * up on demand. The left buttons finish the hosting Activity through onClick until a custom click
 * listener replaces that behaviour.
 */
package com.drarono.autoownershome.commonview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.PopupWindowAdapter;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * Serves as its own click listener for the two left buttons and the delete-keyword button, so
 * their built-in behaviour lives in onClick.
 */
public class TitleView extends LinearLayout implements View.OnClickListener{
    /**
     * Each region has one group bit (left 0x01000000, center 0x02000000, right 0x04000000), and
     * each component adds its own bit in a range that does not overlap the others. Presets are
     * built with OR, for example LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1 gives 0x07020201.
     */
    public static int LEFT_VIEW = 0x01000000;
    public static int LEFT_IMG_BTN = LEFT_VIEW | 0x0001;
    public static int LEFT_TXT_BTN = LEFT_VIEW | 0x0002;

    public static int CENTER_VIEW = 0x02000000;
    /**
     * Center component bits sit in 0x0100 to 0x0800, so several center parts can be requested in
     * one flag and each is revealed independently.
     */
    public static int CENTER_SEARCH = CENTER_VIEW | 0x0100;
    public static int CENTER_TITLE = CENTER_VIEW | 0x0200;
    public static int CENTER_TABS = CENTER_VIEW | 0x0400;
    public static int CENTER_TEXTLIST = CENTER_VIEW | 0x0800;

    public static int RIGHT_VIEW = 0x04000000;
    /**
     * Right component bits sit in 0x00010000 to 0x00100000, above the center range, so right and
     * center bits never collide.
     */
    public static int RIGHT_TXT_BTN = RIGHT_VIEW | 0x00010000;
    public static int RIGHT_IMG_BTN1 = RIGHT_VIEW | 0x00020000;
    public static int RIGHT_IMG_BTN2 = RIGHT_VIEW | 0x00040000;
    public static int RIGHT_TXT_VIEW = RIGHT_VIEW | 0x00080000;
    public static int RIGHT_PROGRESS = RIGHT_VIEW | 0x00100000;


    /**
     * Holds the flag last passed to setLayoutFlag. Until then it reports TITLE_VIEW, even though
     * no component has been found or shown yet. TITLE_VIEW is declared further down, but as a
     * static it is already set before any instance exists.
     */
    private int mLayoutFlag = TITLE_VIEW;

    //组件
    private View mMyView;
    private ImageView mLeftImgBtn;
    private Button mLeftTxtBtn;
    private TextView mCenterTitleTxt;
    private EditText mCenterSearchEditTxt;
    private ImageButton mCenterSearchImageButton;
    private ImageButton mDelKeywordImgBtn;
    private RadioButton mLeftTab;
    private RadioButton mRightTab;
    private RadioGroup mTabGroup;
    private ImageButton mRightImgBtn1;
    private ImageButton mRightImgBtn2;
    private ProgressBar mRightProgressBar;
    private TextView mRightTxtView;
    private Button mRightTxtBtn;

    private View mLeftView;
    private View mCenterTitleView;
    private View mCenterSearchView;
    private View mRightView;
    /**
     * Shared by both left buttons. Giving either one a custom listener clears it, which also turns
     * off the finish-on-click behaviour of the other left button.
     */
    private boolean mIsDefaultBack = true;

    private View mTextList; //顶部文本列表布局
    private TextView mTitlelist_txt; //顶部文本列表内容

    /**
     * Runs after the built-in delete handling in onClick, not instead of it.
     */
    private View.OnClickListener mDelKeywordImgBtnExtraListener;

    private ListPopupWindow.OnlvItemClickListener CenterItemClickListener;
    private ArrayList<PopupListInfo> pListInfos;
    private PopupWindowAdapter popupWindowAdapter;
    public final int[] location = new int[2];

    private Context mContext;

    /**
     * Only inflates and attaches the layout; no component is looked up here. Every component field
     * stays null until setLayoutFlag runs, so earlier setter calls have no effect.
     */
    public TitleView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        initView();
        initData();
    }

    private void initView(){
        //头部布局组件的载入
        mMyView = LayoutInflater.from(mContext).inflate(R.layout.view_comm_title, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mMyView,param);
    }
    
    private void initData(){
    }

    //设置头部整体的背景
    public TitleView setTitleViewBackground(int resid){
        mMyView.setBackgroundResource(resid);
        return this;
    }
    
    /**
     * 设置左按钮图片
     * @param resid
     */
    public TitleView setLeftImgBtnBackground(int resid){
        // Like most setters below, this does nothing when the component was not selected by the
        // layout flag, and it returns this so calls can be chained.
        if(mLeftImgBtn != null){
            mLeftImgBtn.setImageResource(resid);   
        }
        return this;
    }
    
    /**
     * 设置左按钮文字
     * @param resid
     */
    public TitleView setLeftTxtBtnText(int resid){
        if(mLeftTxtBtn != null){
            mLeftTxtBtn.setText(resid);   
        }
        return this;
    }
    
    /**
     * 设置左按钮文字颜色
     * @param color
     */
    public TitleView setLeftTxtBtnTextColor(int color){
        if(mLeftTxtBtn != null){
            mLeftTxtBtn.setTextColor(color);   
        }
        return this;
    }
    
    /**
     * 设置左按钮文字
     * @param resString
     */
    public TitleView setLeftTxtBtnText(String resString){
        if(mLeftTxtBtn != null){
            mLeftTxtBtn.setText(resString);   
        }
        return this;
    }  

    /**
     * 设置左按钮背景
     * @param resid
     */
    public TitleView setLeftTxtBtnBackground(int resid){
        if(mLeftTxtBtn != null){
            mLeftTxtBtn.setBackgroundResource(resid);   
        }
        return this;
    }  
    
    /**
     * 设置标题的值
     * @param resid
     */
    public TitleView setCenterTitieText(int resid){
        if(mCenterTitleTxt != null){
            mCenterTitleTxt.setText(resid);
        }
        return this;
    }
    
    /**
     * 设置标题的值
     * @param resString
     */
    public TitleView setCenterTitieText(String resString){
        if(mCenterTitleTxt != null){
            mCenterTitleTxt.setText(resString);
        }
        return this;
    }
    
    /**
     * 设置title字体的颜色
     * @param color
     */
    public TitleView setCenterTxtColor(int color){
    	if(mCenterTitleTxt != null){
    		mCenterTitleTxt.setTextColor(color);
    	}
    	return this;
    }
    
    /**
     * 获取中间标题
     */
    public TextView getCenterTextViewLayout(){
    	return mCenterTitleTxt;
    }
    
    /**
     * 设置搜索框背景
     * @param resid
     */
    public TitleView setCenterSearchEditBackground(int resid){
        if(mCenterSearchEditTxt != null){
            mCenterSearchEditTxt.setBackgroundResource(resid);
        }
        return this;
    }

    /**
     * 设置搜索框字体颜色
     * @param color
     */
    public TitleView setCenterSearchEditTextColor(int color){
        if(mCenterSearchEditTxt != null){
            mCenterSearchEditTxt.setTextColor(color);
        }
        return this;
    }

    /**
     * 设置搜索框内边距
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public TitleView setCenterSearchEditPadding(int left, int top, int right, int bottom){
        if(mCenterSearchEditTxt != null){
            mCenterSearchEditTxt.setPadding(left, top, right, bottom);
        }
        return this;
    }

    /**
     * 设置搜索提示字体颜色
     * @param color
     */
    public TitleView setCenterSearchHintColor(int color){
        if(mCenterSearchEditTxt != null){
            mCenterSearchEditTxt.setHintTextColor(color);
        }
        return this;
    }
    
    /**
     * 设置搜索框提示字体
     * @param resid
     */
    public TitleView setCenterSearchHintText(int resid){
        if(mCenterSearchEditTxt != null){
            mCenterSearchEditTxt.setHint(resid);
        }
        return this;
    }
    
    /**
     * 中间搜索框的默认值
     * @param resid
     */
    public TitleView setCenterSearchtText(int resid){
        if(mCenterSearchEditTxt != null){
        	mCenterSearchEditTxt.setText(resid);
        }
        return this;
    }
    /**
     * 中间搜索框的默认值
     * @param resstring
     */
    public TitleView setCenterSearchtText(String resstring){
        if(mCenterSearchEditTxt != null){
        	mCenterSearchEditTxt.setText(resstring);
        }
        return this;
    }
    
    /**
     * 设置搜索框提示字体
     * @param resString
     */
    public TitleView setCenterSearchHintText(String resString){
        if(mCenterSearchEditTxt != null){
            mCenterSearchEditTxt.setHint(resString);
        }
        return this;
    }
    

    /**
     * Returns an empty string when the search box was never found, so callers do not need a null
     * check.
     */
    public String getCenterSearchText(){
    	return mCenterSearchEditTxt == null ? "" : mCenterSearchEditTxt.getText().toString();
    }
    
    /**
     * 设置搜索框的焦点
     * @param focusable
     */
    public TitleView setCenterSearchTxtFocusable(boolean focusable){
        // Turning focus off keeps the keyboard from opening on tap, which lets the box act as a
        // button through setCenterSearchTxtClickEvent.
        if(mCenterSearchEditTxt != null){
            mCenterSearchEditTxt.setFocusable(focusable);
        }
        return this;
    }
    
    public EditText getCenterSearchEditText(){
        return mCenterSearchEditTxt;
    }

    public ImageButton getDeleteSearchKeywordImageButton(){
        return mDelKeywordImgBtn;
    }

    /**
     * 中间放大镜图标的改变
     * @param resid
     */
    public TitleView setCenterSearchImgBackground(int resid){
        if(mCenterSearchImageButton != null){
            mCenterSearchImageButton.setBackgroundResource(resid);
        }
        return this;
    }
    
    /**
     * Looks the icon up on demand, so this works even when CENTER_SEARCH was not in the layout
     * flag. The lookup also stores the view, which makes setCenterSearchImgBackground take effect
     * afterwards.
     */
    public TitleView setCenterSearchImgVisible(boolean isShow){
        if(mCenterSearchImageButton == null){
            mCenterSearchImageButton = (ImageButton)findViewById(R.id.search_img);
        }

        mCenterSearchImageButton.setVisibility(isShow ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * 搜索框中"x"按钮的可见性
     * @param visible
     */
    public TitleView setDeleteSearchKeywordBtnVisible(boolean visible){
        if(mDelKeywordImgBtn != null){
            mDelKeywordImgBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     * 设置删除搜索关键词按钮的额外点击监听
     * @param listener
     */
    public TitleView setDelSearchKeywordBtnExtraOnClickListener(View.OnClickListener listener){
        mDelKeywordImgBtnExtraListener = listener;

        return this;
    }

    public TitleView setRightTxtBtnText(int resid){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setText(resid);
    	}
    	return this;
    }
    
    /**
     * 设置右侧文本
     * @param resString
     */
    public TitleView setRightTxtBtnText(String resString){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setText(resString);
    	}
    	return this;
    }
    
    /**
     * The int goes straight to setTextSize, so it is read as a size in scaled pixels, not resolved
     * as a resource.
     */
    public TitleView setRightTxtBtnTextSize(int resid){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setTextSize(resid);
    	}
    	return this;
    }
    
    /**
     * 设置右侧文本背景
     * @param resid
     */
    public TitleView setRightTxtBtnBackground(int resid){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setBackgroundResource(resid);
    	}
    	return this;
    }
    
    /**
     * 获取右侧按钮的句柄
     */
    public Button getsetRightTxtBtn(){
    	return mRightTxtBtn;
    }
    
    /**
     * 设置右侧文本是否可点击
     * @param isClick
     */
    public TitleView setRightTxtBtnClickAble(boolean isClick){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setClickable(isClick);
    	}
    	return this;
    }
    
    /**
     * 设置右侧文本状态
     * @param enable
     */
    public TitleView setRightTxtBtnEnableAble(boolean enable){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setEnabled(enable);
    	}
    	return this;
    }
    
    public TitleView setRightTxtBtnTextColor(int color){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setTextColor(color);
    	}
    	return this;
    }
    
    public TitleView setRightTxtBtnTextColorStateList(ColorStateList color){
    	if(mRightTxtBtn != null){
    		mRightTxtBtn.setTextColor(color);
    	}
    	return this;
    }
    
    /**
     * 设置右侧第一个图标的背景,如为0，则背景为透明色
     * @param resid
     */
    public TitleView setRightImgBtn1Background(int resid){
    	if(mRightImgBtn1 != null){
    		mRightImgBtn1.setBackgroundResource(resid);
    	}
    	return this;
    }
    
    /**
     * 设置右侧第一个图标的是否可点击
     * @param isTrue
     */
    public TitleView setRightImgBtn1Clickable(boolean isTrue){
    	if(mRightImgBtn1 != null){
    		mRightImgBtn1.setClickable(isTrue);
    	}
    	return this;
    }
    
    /**
     * 设置右侧第一个图标的可见性
     * @param isTrue
     */
    public TitleView setRightImgBtn1Visable(boolean isTrue){
        // Finds the button on demand when the flag did not include RIGHT_IMG_BTN1. Because the
        // field is then set, the other RightImgBtn1 setters start working and
        // doesRightImgBtn1Exist returns true.
        if(mRightImgBtn1 == null){
            mRightImgBtn1 = (ImageButton)findViewById(R.id.right_img_btn1);
        }

        mRightImgBtn1.setVisibility(isTrue ? View.VISIBLE : View.GONE);

        return this;
    }
    
    public ImageButton getmRightImgBtn1(){
    	return mRightImgBtn1;
    }

    public ImageButton getmRightImgBtn2() {
        return mRightImgBtn2;
    }

    /**
     * 设置右侧第二个图标的可见性
     * @param isTrue
     */
    public TitleView setRightImgBtn2Visable(boolean isTrue){
        if(mRightImgBtn2 == null){
            mRightImgBtn2 = (ImageButton)findViewById(R.id.right_img_btn2);
        }

        mRightImgBtn2.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        
        return this;
    }
    
    /**
     * True once the button has been found, either through RIGHT_IMG_BTN1 in setLayoutFlag or
     * through setRightImgBtn1Visable.
     */
    public boolean doesRightImgBtn1Exist(){
        return mRightImgBtn1 == null ? false : true;
    }
    
    /**
     * 设置右侧第二个图标的背景
     * @param resid
     */
    public TitleView setRightImgBtn2Background(int resid){
        if(mRightImgBtn2 != null){
            mRightImgBtn2.setBackgroundResource(resid);   
        }
        return this;
    }

    /**
     * 设置右侧第二个图标的图片
     */
    public TitleView setRightImgBtn2Src(int resid){
        if(mRightImgBtn2 != null){
            mRightImgBtn2.setImageResource(resid);
        }
        return this;
    }

    public TitleView setRightImgBtn2Text(String content){
        if(mRightImgBtn2 != null){
        }
        return this;
    }
    
    /**
     * 设置右侧第二个图标是否可点击
     * @param isTrue
     */
    public TitleView setRightImgBtn2Clickable(boolean isTrue){
        if(mRightImgBtn2 != null){
            mRightImgBtn2.setClickable(isTrue);   
        }
        return this;
    }
    
    public ImageButton getRightImgBtn2(){
    	return mRightImgBtn2;
    }
    

	
    /**
     * 设置右侧txtview的可见性
     * @param isShow
     */
    public TitleView setRightTxtViewVisable(boolean isShow){
        // On-demand lookup, as with the image buttons; afterwards the RightTxtView text, color,
        // size and click setters take effect.
        if(mRightTxtView == null){
        	mRightTxtView = (TextView)findViewById(R.id.right_txt_view);
        }

        mRightTxtView.setVisibility(isShow ? View.VISIBLE : View.GONE);

        return this;
    }
    
    
    //设置右侧txtview文本
    public TitleView setRightTxtViewTxt(String resStr){
        if(mRightTxtView != null){
        	mRightTxtView.setText(resStr);   
        }
        return this;
    }
    
    //设置右侧txtview文本
    public TitleView setRightTxtViewTxt(int risd){
        if(mRightTxtView != null){
        	mRightTxtView.setText(risd);   
        }
        return this;
    }
        
    public TitleView setRightTxtViewTxtColor(int color){
    	if(mRightTxtView != null){
    		mRightTxtView.setTextColor(color);
    	}
    	return this;
    }
    
    /**
     * 设置右侧txtview文本大小
     * @param size
     */
    public TitleView setRightTxtViewTxtSize(float size){
        // TextView.setTextSize(float) reads this value as scaled pixels.
        if(mRightTxtView != null){
        	mRightTxtView.setTextSize(size);   
        }
        return this;
    }
    
    /**
     * 设置右侧txtview背景
     * @param resid
     */
    public TitleView setRightTxtViewBackground(int resid){
        if(mRightTxtView != null){
        	mRightTxtView.setBackgroundResource(resid);   
        }
        return this;
    }
    
    /**
     * 设置右侧txtview是否可点击
     * @param isTrue
     */
    public TitleView setRightTxtViewClickAble(boolean isTrue){
        if(mRightTxtView != null){
        	mRightTxtView.setClickable(isTrue);
        }
        return this;
    }
    
    /**
     * 设置右侧进度条的可见性
     */
    public TitleView setRightProgressVisable(boolean isShow){
        // The progress bar is reached only through this method and RIGHT_PROGRESS, and no preset
        // below includes that bit.
        if(mRightProgressBar == null){
            mRightProgressBar = (ProgressBar)findViewById(R.id.right_loading_pb);
        }

        mRightProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * The tab fields are set only when the layout flag included CENTER_TABS. This call and the two
     * tab methods after it dereference them directly, so setLayoutFlag with that bit must run
     * first.
     */
    public TitleView setTabsText(int leftId, int rightId){
        mLeftTab.setText(leftId);
        mRightTab.setText(rightId);
        return this;
    }

    /**
     * Checking through the group unchecks the other tab, so any listener from
     * setOnTabChangeListener fires for both tabs.
     */
    public TitleView checkLeftTab(){
        mTabGroup.check(R.id.title_tab_left);
        return this;
    }

    /**
     * The same listener goes on both tabs, so one switch produces two callbacks, one with
     * isChecked false for the old tab and one with true for the new tab.
     */
    public TitleView setOnTabChangeListener(CompoundButton.OnCheckedChangeListener listener){
        mLeftTab.setOnCheckedChangeListener(listener);
        mRightTab.setOnCheckedChangeListener(listener);

        return this;
    }
    
	@Override
	public void onClick(View v) {
		// Reached only for views that were given this as their listener: the left buttons in
		// initLeftView and the delete button in initCenterView.
		switch(v.getId()){
		case R.id.left_img_btn:
			// Assumes the construction context is an Activity; any other context makes this cast
			// throw.
			if (mIsDefaultBack) {
				((Activity)mContext).finish();
			}
			break;
		case R.id.left_txt_btn:
			if (mIsDefaultBack) {
				((Activity)mContext).finish();
			}
			break;
		case R.id.del_keyword_imgbtn:
			// The delete button and the search box are found together in initCenterView, so the
			// box is set whenever this button can be clicked.
			mCenterSearchEditTxt.setText("");
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks for the keyboard without forcing it, so the user can keep typing
			// after the text is cleared.
			imm.showSoftInput(mCenterSearchEditTxt, InputMethodManager.SHOW_IMPLICIT);

            // The extra listener receives the delete button as its view, and it runs after the
            // text has already been cleared.
            if(mDelKeywordImgBtnExtraListener != null){
                mDelKeywordImgBtnExtraListener.onClick(mDelKeywordImgBtn);
            }

			break;
		}
	}
	
	/**
	 * 设置左按钮单击事件
	 * @param mOnClick
	 */
	public TitleView setLeftImgBtnClickEvent(View.OnClickListener mOnClick){
		// The custom listener replaces this on the button, so onClick no longer sees it. A later
		// setLayoutFlag would put this back while mIsDefaultBack stays false, and clicks would
		// then do nothing, so call setLayoutFlag first.
		if(mLeftImgBtn != null && mOnClick != null){
			mLeftImgBtn.setOnClickListener(mOnClick);
			mIsDefaultBack = false;
		}
		return this;
	}
	
	/**
	 * 设置左文本按钮单击事件
	 * @param mOnClick
	 */
	public TitleView setLeftTxtBtnClickEvent(View.OnClickListener mOnClick){
		if(mLeftTxtBtn != null && mOnClick != null){
			mLeftTxtBtn.setOnClickListener(mOnClick);
			mIsDefaultBack = false;
		}
		return this;
	}
	
	/**
	 * 设置中间标题单击事件
	 * @param mOnClick
	 */
	public TitleView setCenterTitleClickEvent(View.OnClickListener mOnClick){
		// No default click handling exists for the title; a null listener is ignored rather than
		// clearing an existing one.
		if(mCenterTitleTxt != null && mOnClick != null){
			mCenterTitleTxt.setOnClickListener(mOnClick);
		}
		return this;
	}
	
	/**
	 * 设置右文字按钮单击事件
	 * @param mOnClick
	 */
	public TitleView setRightTxtBtnClickEvent(View.OnClickListener mOnClick){
		if(mRightTxtBtn != null && mOnClick != null){
			// The right text button gets no listener in initRightView, so this is its only click
			// handling.
			mRightTxtBtn.setOnClickListener(mOnClick);
		}
		return this;
	}
	
	
	/**
	 * 设置右按钮1单击事件
	 * @param mOnClick
	 */
	public TitleView setRightImgBtn1ClickEvent(View.OnClickListener mOnClick){
		if(mRightImgBtn1 != null && mOnClick != null){
			mRightImgBtn1.setOnClickListener(mOnClick);
		}
		return this;
	}
	
	/**
	 * 设置右按钮2单击事件
	 * @param mOnClick
	 */
	public TitleView setRightImgBtn2ClickEvent(View.OnClickListener mOnClick){
		if(mRightImgBtn2 != null && mOnClick != null){
			mRightImgBtn2.setOnClickListener(mOnClick);
		}
		return this;
	}
	
	
	
	/**
	 * 设置右文本txtview单击事件
	 * @param mOnClick
	 */
	public TitleView setRightTxtView2ClickEvent(View.OnClickListener mOnClick){
		if(mRightTxtView != null && mOnClick != null){
			mRightTxtView.setOnClickListener(mOnClick);
		}
		return this;
	}
	
	/**
	 * 设置搜索框的文字变化时的监听事件
	 * @param mTxtChange
	 */
	public TitleView setCenterSearchEditClickEvent(TextWatcher mTxtChange){
		if(mCenterSearchEditTxt != null){
			// Each call adds another watcher instead of replacing the previous one, so repeated
			// calls stack up text callbacks.
			mCenterSearchEditTxt.addTextChangedListener(mTxtChange);
		}
		return this;
	}
	
	/**
	 * 设置中间搜索框的点击事件
	 * @param mOnClick
	 */
	public TitleView setCenterSearchTxtClickEvent(View.OnClickListener mOnClick){
		if(mCenterSearchEditTxt != null && mOnClick != null){
	        mCenterSearchEditTxt.setOnClickListener(mOnClick);
		}
		return this;
	}


	/***
	 * 设置标题栏布局，按标志位显示左、中、右各部分组件
	 * @param layoutFlag
	 */
	public void setLayoutFlag(int layoutFlag) {

		// Components are only ever found and made visible, never hidden. Calling this again with a
		// different flag keeps earlier components shown and their fields set, and it reattaches
		// this as the left buttons' listener.
		mLayoutFlag = layoutFlag;
		
		initLeftView();
		initCenterView();
		initRightView();
	}
	
	public int getLayoutFlag() {
		return mLayoutFlag;
	}
	
	//搜索视图
	public static int SEARCH_VIEW0 = LEFT_IMG_BTN | CENTER_SEARCH | RIGHT_TXT_BTN;
	/**
	 * Search presets; the first three omit LEFT_VIEW, so no back button is revealed.
	 */
	public static int SEARCH_VIEW1 = CENTER_SEARCH | RIGHT_TXT_BTN;
	public static int SEARCH_VIEW2 = CENTER_SEARCH;
	public static int SEARCH_VIEW3 = LEFT_TXT_BTN| CENTER_SEARCH;
	
	//头部视图
	public static int TITLE_VIEW = CENTER_TITLE;
	public static int TITLE_STYLE1= LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1;
	public static int TITLE_STYLE2= LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1 | RIGHT_IMG_BTN2;
	public static int TITLE_STYLE3= LEFT_IMG_BTN | CENTER_TITLE | RIGHT_TXT_BTN;
	public static int TITLE_STYLE4= LEFT_IMG_BTN | CENTER_TITLE;
	public static int TITLE_STYLE5= LEFT_TXT_BTN | CENTER_TITLE;
	/**
	 * TITLE_STYLE10 below has the same value, so either name gives the same layout.
	 */
	public static int TITLE_STYLE6= LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1 | RIGHT_IMG_BTN2 | RIGHT_TXT_VIEW;
	public static int TITLE_STYLE7= LEFT_TXT_BTN | CENTER_TITLE | RIGHT_TXT_BTN;
	/**
	 * Equal in value to SEARCH_VIEW0.
	 */
	public static int TITLE_STYLE8= LEFT_IMG_BTN | CENTER_SEARCH | RIGHT_TXT_BTN;  
	public static int TITLE_STYLE9= CENTER_TITLE | RIGHT_TXT_BTN;  
	public static int TITLE_STYLE10= LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1 | RIGHT_IMG_BTN2 | RIGHT_TXT_VIEW;
	public static int TITLE_STYLE11= LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN2| RIGHT_TXT_VIEW;
	public static int TITLE_STYLE12= CENTER_TITLE | RIGHT_TXT_VIEW;

	
	private void initLeftView() {
		// The left container itself keeps the visibility set in the layout; only the chosen
		// buttons are switched to visible.
		if((mLayoutFlag & LEFT_VIEW) != 0){
			mLeftView = findViewById(R.id.title_left_view);
			
			// XOR clears the group bit, which is known to be set here, so each test below depends
			// only on the component's own bit. For TITLE_STYLE5 (0x03000202), leftFlags is
			// 0x02000202: LEFT_TXT_BTN matches through bit 0x2, while LEFT_IMG_BTN (0x01000001)
			// gives 0 and stays hidden.
			int leftFlags = mLayoutFlag ^ LEFT_VIEW;
			if((LEFT_TXT_BTN & leftFlags) != 0){
				mLeftTxtBtn = (Button) mMyView.findViewById(R.id.left_txt_btn);
				mLeftTxtBtn.setVisibility(View.VISIBLE);
				// This enables the default finish behaviour in onClick while mIsDefaultBack is
				// true.
				mLeftTxtBtn.setOnClickListener(this);
			}
			if((LEFT_IMG_BTN & leftFlags) != 0){
				mLeftImgBtn = (ImageView) mMyView.findViewById(R.id.left_img_btn);
				mLeftImgBtn.setVisibility(View.VISIBLE);
				mLeftImgBtn.setOnClickListener(this);
			}

		}
	}
	
	private void initCenterView() {
		if((mLayoutFlag & CENTER_VIEW) != 0){
			// Same XOR step as initLeftView. For TITLE_STYLE1 (0x07020201), centerFlags is
			// 0x05020201, so only CENTER_TITLE's 0x0200 bit matches.
			int centerFlags = mLayoutFlag ^ CENTER_VIEW;
			if((CENTER_SEARCH & centerFlags) != 0){
				// The search container, edit text, icon and delete button are found together, so
				// all search setters become active at once.
				mCenterSearchView = mMyView.findViewById(R.id.search_view);
				mCenterSearchView.setVisibility(View.VISIBLE);
				mCenterSearchEditTxt = (EditText) mMyView.findViewById(R.id.search_edittext);
				mCenterSearchImageButton = (ImageButton) mMyView.findViewById(R.id.search_img);
				mDelKeywordImgBtn = (ImageButton) mMyView.findViewById(R.id.del_keyword_imgbtn);
				// The delete button is the only center view wired to onClick.
				mDelKeywordImgBtn.setOnClickListener(this);
			}
			if((CENTER_TITLE & centerFlags) != 0){
				mCenterTitleView = mMyView.findViewById(R.id.title_view);
				mCenterTitleView.setVisibility(View.VISIBLE);
				// The title text is found here only; when it is absent, every title setter does
				// nothing and getCenterTextViewLayout returns null.
				mCenterTitleTxt = (TextView) mMyView.findViewById(R.id.title_txt);
			}
			if((CENTER_TABS & centerFlags) != 0) {
                mTabGroup = (RadioGroup) mMyView.findViewById(R.id.title_tab_view);
                mTabGroup.setVisibility(View.VISIBLE);
                mLeftTab =  (RadioButton) mMyView.findViewById(R.id.title_tab_left);
                // The tabs get no listener here; callers attach one through
                // setOnTabChangeListener.
                mRightTab = (RadioButton) mMyView.findViewById(R.id.title_tab_right);
            }
			if((CENTER_TEXTLIST & centerFlags) != 0) {
                mTextList = mMyView.findViewById(R.id.title_textlist_view);
                mTextList.setVisibility(View.VISIBLE);

                mTitlelist_txt = (TextView) mMyView.findViewById(R.id.titlelist_txt);
            }
		}
	}
	
	private void initRightView() {
		if((mLayoutFlag & RIGHT_VIEW) != 0){
			// Unlike the left side, the right container is explicitly made visible.
			mRightView = findViewById(R.id.title_right_view);
			mRightView.setVisibility(View.VISIBLE);
			
			// For TITLE_STYLE3 (0x05010001), rightFlags is 0x01010001, so only RIGHT_TXT_BTN's
			// 0x00010000 bit matches and the image buttons stay hidden.
			int rightFlags = mLayoutFlag ^ RIGHT_VIEW;
			if((RIGHT_TXT_BTN & rightFlags) != 0){
				mRightTxtBtn = (Button) mMyView.findViewById(R.id.right_text_button);
				mRightTxtBtn.setVisibility(View.VISIBLE);				
			}
			if((RIGHT_TXT_VIEW & rightFlags) != 0){
				mRightTxtView = (TextView) mMyView.findViewById(R.id.right_txt_view);
				mRightTxtView.setVisibility(View.VISIBLE);				
			}
			if((RIGHT_IMG_BTN1 & rightFlags) != 0){
				mRightImgBtn1 = (ImageButton) mMyView.findViewById(R.id.right_img_btn1);
				mRightImgBtn1.setVisibility(View.VISIBLE);
			}
			if((RIGHT_IMG_BTN2 & rightFlags) != 0){
				mRightImgBtn2 = (ImageButton) mMyView.findViewById(R.id.right_img_btn2);
				mRightImgBtn2.setVisibility(View.VISIBLE);
			}

			if((RIGHT_PROGRESS & rightFlags) != 0){
				mRightProgressBar = (ProgressBar) findViewById(R.id.right_loading_pb);
				mRightProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * These getters return null unless the matching bit was in the last setLayoutFlag call, or an
	 * on-demand visibility setter found the view.
	 */
	public RadioButton getLeftTab(){
		return mLeftTab;
	}
	
	public RadioButton getRightTab(){
		return mRightTab;
	}
	
	public TextView getmRightTxtView(){
		return mRightTxtView;
	}
	
	public Button getmRightTxtBtn(){
		return mRightTxtBtn;
	}
	
	public TextView getmTitlelistTxtView(){
		return mTitlelist_txt;
	}
	
	public View getTextListView(){
		return mTextList;
	}

}
