/*
 * A reusable title bar that inflates one common layout 48 dp high and shows only the parts chosen
 * by a bit flag. Callers pick a style with setLayoutFlag, which splits the flag into left, center
 * and right groups, makes the chosen children visible and keeps references to them. The chained
 * setters then style or wire those parts, and they quietly do nothing for parts that were not
 * chosen, since those references stay null. Clicks on the left buttons finish the host Activity
 * until a caller supplies its own left listener.
 */
package com.drarono.autoownershome.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.interfaces.InitViewInterface;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * activity通用标题框
 */
public class TitleView extends LinearLayout implements View.OnClickListener, InitViewInterface
{
    /**
     * Each flag has two parts. The top byte marks a group: 0x01 is left, 0x02 is center and 0x04
     * is right. The low bits mark single parts: left parts sit in the low byte, center parts in
     * the next byte, and right parts use bits 16 to 20. Every part constant also carries its group
     * bit, so OR-ing parts together sets the group bits as well.
     */
    private static int LEFT_VIEW = 0x01000000;
    
    private static int LEFT_IMG_BTN = LEFT_VIEW | 0x000001;
    
    private static int LEFT_TXT_BTN = LEFT_VIEW | 0x000002;
    
    private static int CENTER_VIEW = 0x02000000;
    
    private static int CENTER_SEARCH = CENTER_VIEW | 0x000100;
    
    private static int CENTER_TITLE = CENTER_VIEW | 0x000200;
    
    private static int RIGHT_VIEW = 0x04000000;
    
    private static int RIGHT_TXT_BTN = RIGHT_VIEW | 0x010000;
    
    private static int RIGHT_IMG_BTN1 = RIGHT_VIEW | 0x020000;
    
    private static int RIGHT_IMG_BTN2 = RIGHT_VIEW | 0x040000;
    
    private static int RIGHT_TXT_VIEW = RIGHT_VIEW | 0x080000;

    /**
     * No predefined style includes this bit. Add it to a custom flag to show the spinner when
     * setLayoutFlag runs, or show it later with setRightProgressVisable.
     */
    private static int RIGHT_PROGRESS = RIGHT_VIEW | 0x100000;

    /**
     * This is the default for mLayoutFlag, a center title and nothing else.
     */
    public static int TITLE_VIEW = CENTER_TITLE; 
    
    /**
     * Worked value: 0x01000001 | 0x02000200 | 0x04020000 gives 0x07020201, which shows the left
     * image button, the title and the first right image button.
     */
    public static int TITLE_STYLE1 = LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1;
    
    public static int TITLE_STYLE2 = LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1 | RIGHT_IMG_BTN2;
    
    public static int TITLE_STYLE3 = LEFT_IMG_BTN | CENTER_TITLE | RIGHT_TXT_BTN;
    
    public static int TITLE_STYLE4 = LEFT_IMG_BTN | CENTER_TITLE;
    
    public static int TITLE_STYLE5 = LEFT_TXT_BTN | CENTER_TITLE;

    public static int TITLE_STYLE9 = CENTER_TITLE;

    public static int TITLE_STYLE6 = LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1 | RIGHT_IMG_BTN2 | RIGHT_TXT_VIEW;

    public static int TITLE_STYLE7 = LEFT_TXT_BTN | CENTER_TITLE | RIGHT_TXT_BTN;
    
    public static int TITLE_STYLE8 = LEFT_IMG_BTN | CENTER_SEARCH | RIGHT_TXT_BTN;

    public static int TITLE_STYLE10 = LEFT_IMG_BTN | CENTER_TITLE | RIGHT_IMG_BTN1 | RIGHT_TXT_VIEW;

    /**
     * Stored and returned by getLayoutFlag, but it is decoded only inside setLayoutFlag. Until
     * that call, no child reference is set, even for this default value.
     */
    private int mLayoutFlag = TITLE_VIEW;

    /**
     * This has the same numeric value as TITLE_STYLE8.
     */
    public static int SEARCH_VIEW0 = LEFT_IMG_BTN | CENTER_SEARCH | RIGHT_TXT_BTN;

    public static int SEARCH_VIEW1 = CENTER_SEARCH | RIGHT_TXT_BTN;

    public static int SEARCH_VIEW2 = CENTER_SEARCH;

    /**
     * The root of the inflated layout. It is assigned in the constructor and is never null after
     * it.
     */
    private View mMyView;
    
    private View mLeftView;

    /**
     * This and the other child references below stay null until setLayoutFlag selects their part.
     * The setters use null to mean that the part is absent and skip their work.
     */
    private Button mLeftTxtBtn;
    
    private ImageView mLeftImgBtn;
    
    private View mCenterSearchView;
    
    private EditText mCenterSearchEditTxt;
    
    private ImageButton mCenterSearchImageButton;
    
    private View mCenterTitleView;
    
    private TextView mCenterTitleTxt;
    
    private View mRightView;
    
    private Button mRightTxtBtn;
    
    private ImageButton mRightImgBtn1;
    
    private ImageButton mRightImgBtn2;
    
    private TextView mRightTxtView;

    private ProgressBar mRightProgressBar;
    
    private Context mContext;
    
    /**
     * While true, a click on either left button finishes the Activity. Supplying a custom left
     * listener sets it to false, and nothing in this class sets it back to true.
     */
    private boolean mIsDefaultBack = true;
    
    /**
     * Only the two-argument constructor exists, so this view is created from XML or with an
     * AttributeSet. initView must run first because every other method reaches children through
     * mMyView.
     */
    public TitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView()
    {
        // Inflating with a null parent discards the layout params from the root's XML. That is why
        // the width and height are set explicitly below, using 48 dp passed through
        // ToolBox.dip2px.
        mMyView = LayoutInflater.from(mContext).inflate(R.layout.common_title_view, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ToolBox.dip2px(mContext, 48));
        mMyView.setLayoutParams(lp);
        addView(mMyView);
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void initEvent()
    {
    }
    
    /**
     * No null check is needed here because the constructor always sets mMyView.
     */
    public TitleView setTitleViewBackground(int resid)
    {
        mMyView.setBackgroundResource(resid);
        return this;
    }
    
    public TitleView setLeftImgBtnBackground(int resid)
    {
        if (mLeftImgBtn != null)
        {
            mLeftImgBtn.setImageResource(resid);
        }
        return this;
    }
    
    public TitleView setLeftTxtBtnText(int resid)
    {
        if (mLeftTxtBtn != null)
        {
            mLeftTxtBtn.setText(resid);
        }
        return this;
    }
    
    public TitleView setLeftTxtBtnTextColor(int color)
    {
        if (mLeftTxtBtn != null)
        {
            mLeftTxtBtn.setTextColor(color);
        }
        return this;
    }
    
    public TitleView setLeftTxtBtnText(String resString)
    {
        if (mLeftTxtBtn != null)
        {
            mLeftTxtBtn.setText(resString);
        }
        return this;
    }
    
    public TitleView setLeftTxtBtnBackground(int resid)
    {
        if (mLeftTxtBtn != null)
        {
            mLeftTxtBtn.setBackgroundResource(resid);
        }
        return this;
    }
    
    public TitleView setCenterTitieText(int resid)
    {
        if (mCenterTitleTxt != null)
        {
            mCenterTitleTxt.setText(resid);
        }
        return this;
    }
    
    public TitleView setCenterTitieText(String resString)
    {
        if(mCenterTitleTxt!=null)
        {
            mCenterTitleTxt.setText(resString);
        }
        return this;
    }
    
    public TitleView setCenterTxtColor(int color)
    {
        if (mCenterTitleTxt != null)
        {
            mCenterTitleTxt.setTextColor(color);
        }
        return this;
    }
    
    public TitleView setCenterSearchEditBackground(int resid)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setBackgroundResource(resid);
        }
        return this;
    }
    
    public TitleView setCenterSearchEditTextColor(int color)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setTextColor(color);
        }
        return this;
    }
    
    public TitleView setCenterSearchEditPadding(int left, int top, int right, int bottom)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setPadding(left, top, right, bottom);
        }
        return this;
    }
    
    public TitleView setCenterSearchHintColor(int color)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setHintTextColor(color);
        }
        return this;
    }
    
    public TitleView setCenterSearchHintText(int resid)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setHint(resid);
        }
        return this;
    }

    public TitleView setCenterSearchtText(int resid)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setText(resid);
        }
        return this;
    }

    public TitleView setCenterSearchtText(String resstring)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setText(resstring);
        }
        return this;
    }
    
    public TitleView setCenterSearchHintText(String resString)
    {
        if (mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setHint(resString);
        }
        return this;
    }
    
    /**
     * Returns an empty string instead of null when the layout flag did not include the search
     * field.
     */
    public String getCenterSearchText()
    {
        return mCenterSearchEditTxt == null ? "" : mCenterSearchEditTxt.getText().toString();
    }
    
    public TitleView setCenterSearchTxtFocusable(boolean focusable)
    {
        if(mCenterSearchEditTxt != null)
        {
            mCenterSearchEditTxt.setFocusable(focusable);
        }
        return this;
    }
    
    public TitleView setCenterSearchImgBackground(int resid)
    {
        if (mCenterSearchImageButton != null)
        {
            mCenterSearchImageButton.setBackgroundResource(resid);
        }
        return this;
    }
    
    /**
     * Unlike most setters, this one finds the view itself when the reference is null. It works
     * whether or not the flag selected the search part.
     */
    public TitleView setCenterSearchImgVisable(boolean isShow)
    {
        if (mCenterSearchImageButton == null)
        {
            mCenterSearchImageButton = (ImageButton) this.findViewById(R.id.search_img);
        }
        mCenterSearchImageButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public TitleView setRightTxtBtnText(int resid)
    {
        if (mRightTxtBtn != null)
        {
            mRightTxtBtn.setText(resid);
        }
        return this;
    }
    
    public TitleView setRightTxtBtnText(String resString)
    {
        if (mRightTxtBtn != null)
        {
            mRightTxtBtn.setText(resString);
        }
        return this;
    }
    
    public TitleView setRightTxtBtnBackground(int resid)
    {
        if (mRightTxtBtn != null)
        {
            mRightTxtBtn.setBackgroundResource(resid);
        }
        return this;
    }

    public TitleView setRightTxtBtnClickAble(boolean isClick)
    {
        if (mRightTxtBtn != null)
        {
            mRightTxtBtn.setClickable(isClick);
        }
        return this;
    }

    
    public TitleView setRightTxtBtnTextColor(int color)
    {
        if (mRightTxtBtn != null)
        {
            mRightTxtBtn.setTextColor(color);
        }
        return this;
    }
    
    public TitleView setRightImg1BtnBackground(int resid)
    {
        if (mRightImgBtn1 != null)
        {
            mRightImgBtn1.setBackgroundResource(resid);
        }
        return this;
    }
    
    public TitleView setRightImg1BtnResource(int resid)
    {
        if (mRightImgBtn1 != null)
        {
            mRightImgBtn1.setImageResource(resid);
        }
        return this;
    }

    public TitleView setRifhtImage1ClickAble(boolean isTrue)
    {
        if (mRightImgBtn1 != null)
        {
            mRightImgBtn1.setClickable(isTrue);
        }
        return this;
    }

    /**
     * Finds the button on demand when needed. After this call the reference is non-null, so
     * getRightImage1IsExist returns true and the other image-1 setters start to take effect.
     */
    public TitleView setRifhtImage1Visable(boolean isTrue)
    {
        if (mRightImgBtn1 == null)
        {
            mRightImgBtn1 = (ImageButton) this.findViewById(R.id.right_img_btn1);
        }
        mRightImgBtn1.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * This is true only after setLayoutFlag selected RIGHT_IMG_BTN1 or after setRifhtImage1Visable
     * has looked the button up.
     */
    public boolean getRightImage1IsExist()
    {
        return mRightImgBtn1 != null;
    }
    
    public TitleView setRightImg2BtnBackground(int resid)
    {
        if (mRightImgBtn2 != null)
        {
            mRightImgBtn2.setBackgroundResource(resid);
        }
        return this;
    }

    public TitleView setRifhtImage2ClickAble(boolean isTrue)
    {
        if (mRightImgBtn2 != null)
        {
            mRightImgBtn2.setClickable(isTrue);
        }
        return this;
    }

    /**
     * Finds the view on demand, like the other visibility setters. After this call, the right text
     * setters work even if the flag left this part out.
     */
    public TitleView setRightTxtViewVisable(boolean isShow)
    {
        if(mRightTxtView==null)
        {
            mRightTxtView = (TextView) this.findViewById(R.id.right_txt_view);
        }
        mRightTxtView.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    public TitleView setRightTxtViewTxt(String resStr)
    {
        if(mRightTxtView!=null)
        {
            mRightTxtView.setText(resStr);
        }
        return this;
    }
    
    public TitleView setRightTxtViewTxt(int risd)
    {
        if(mRightTxtView!=null)
        {
            mRightTxtView.setText(risd);
        }
        return this;
    }
    
    public TitleView setRightTxtViewTxtColor(int color)
    {
        if(mRightTxtView!=null)
        {
            mRightTxtView.setTextColor(color);
        }
        return this;
    }

    public TitleView setRightTxtViewBackground(int resid)
    {
        if(mRightTxtView!=null)
        {
            mRightTxtView.setBackgroundResource(resid);
        }
        return this;
    }

    public TitleView setRightTxtViewClickAble(boolean isTrue)
    {
        if(mRightTxtView!=null)
        {
            mRightTxtView.setClickable(isTrue);
        }
        return this;
    }

    /**
     * Finds the view on demand, so the spinner can be shown or hidden whether or not the flag
     * included RIGHT_PROGRESS.
     */
    public TitleView setRightProgressVisable(boolean isShow)
    {
        if(mRightProgressBar==null)
        {
            mRightProgressBar = (ProgressBar) this.findViewById(R.id.right_loading_pb);
        }
        mRightProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View v)
    {
        // This view is registered as a listener only on the two left buttons, in initLeftView. Any
        // other id falls through to the default case.
        switch (v.getId())
        {
            case R.id.left_img_btn:
            case R.id.left_txt_btn:
                // The cast requires the Context to be an Activity. Any other context type throws a
                // ClassCastException here.
                if(mIsDefaultBack)
                {
                    ((Activity) mContext).finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This replaces the default listener and clears mIsDefaultBack, which also disables the
     * default back on the left text button. Call it after setLayoutFlag. Before then mLeftImgBtn
     * is null and nothing happens. A later setLayoutFlag attaches this view again as the listener
     * while the flag stays false, so the button then does nothing.
     */
    public TitleView setLeftImgBtnClickEvent(OnClickListener listener)
    {
        if(mLeftImgBtn!=null && listener!=null)
        {
            mLeftImgBtn.setOnClickListener(listener);
            mIsDefaultBack=false;
        }
        return this;
    }
    
    public TitleView setLeftTxtBtnClickEvent(OnClickListener listener)
    {
        if(mLeftTxtBtn!=null && listener!=null)
        {
            mLeftTxtBtn.setOnClickListener(listener);
            mIsDefaultBack=false;
        }
        return this;
    }
    
    /**
     * The right-side parts get no listener from initRightView. They respond to clicks only through
     * setters like this one, called after setLayoutFlag.
     */
    public TitleView setRightTxtBtnClickEvent(OnClickListener listener)
    {
        if(mRightTxtBtn!=null && listener!=null)
        {
            mRightTxtBtn.setOnClickListener(listener);
        }
        return this;
    }
    
    public TitleView setRightImg1BtnClickEvent(OnClickListener listener)
    {
        if(mRightImgBtn1!=null && listener!=null)
        {
            mRightImgBtn1.setOnClickListener(listener);
        }
        return this;
    }
    
    public TitleView setRightImg2BtnClickEvent(OnClickListener listener)
    {
        if(mRightImgBtn2!=null && listener!=null)
        {
            mRightImgBtn2.setOnClickListener(listener);
        }
        return this;
    }
    
    public TitleView setRightTxtView2ClickEvent(OnClickListener listener)
    {
        if(mRightTxtView!=null && listener!=null)
        {
            mRightTxtView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * This adds a watcher rather than replacing one, so each call registers one more watcher on
     * the search field.
     */
    public TitleView setCenterSearchEditClickEvent(TextWatcher textWatcher)
    {
        if(mCenterSearchEditTxt!=null)
        {
            mCenterSearchEditTxt.addTextChangedListener(textWatcher);
        }
        return this;
    }

    public TitleView setCenterSearchTxtClickEvent(OnClickListener listener)
    {
        if(mCenterSearchEditTxt!=null && listener!=null)
        {
            mCenterSearchEditTxt.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * This is the only place the flag is decoded. Call it before any setter, or those setters find
     * null references and skip. It only makes views visible and assigns references. Parts shown by
     * an earlier call are not hidden again, and their references are not cleared.
     */
    public void setLayoutFlag(int layoutFlag)
    {
        mLayoutFlag = layoutFlag;
        initLeftView();
        initCenterView();
        initRightView();
    }
    
    public int getLayoutFlag()
    {
        return mLayoutFlag;
    }
    
    private void initLeftView()
    {
        // The group bit is checked first, so a flag without any left part skips this section
        // entirely.
        if((mLayoutFlag & LEFT_VIEW) != 0)
        {
            mLeftView = this.findViewById(R.id.title_left_view);
            mLeftView.setVisibility(View.VISIBLE);
            // The group bit is known to be set here, so XOR clears it. Without that step, every
            // part test would pass on the shared group bit alone. Example with TITLE_STYLE1 =
            // 0x07020201: flag becomes 0x06020201. AND with LEFT_TXT_BTN (0x01000002) gives 0, so
            // there is no text button. AND with LEFT_IMG_BTN (0x01000001) gives 1, so the image
            // button is shown.
            int flag = mLayoutFlag ^ LEFT_VIEW;
            if((flag & LEFT_TXT_BTN) != 0)
            {
                mLeftTxtBtn = (Button) mMyView.findViewById(R.id.left_txt_btn);
                mLeftTxtBtn.setVisibility(View.VISIBLE);
                // Registering this view as the listener sends clicks to onClick, which provides
                // the default finish behaviour.
                mLeftTxtBtn.setOnClickListener(this);
            }
            if((flag & LEFT_IMG_BTN) !=0)
            {
                mLeftImgBtn = (ImageView) mMyView.findViewById(R.id.left_img_btn);
                mLeftImgBtn.setVisibility(View.VISIBLE);
                mLeftImgBtn.setOnClickListener(this);
            }
        }
    }
    
    private void initCenterView()
    {
        if((mLayoutFlag & CENTER_VIEW) != 0)
        {
            // Same group-bit removal as on the left side. For TITLE_STYLE8, flag becomes
            // 0x05010101, so only the CENTER_SEARCH test matches. Both the search part and the
            // title part can be shown if both bits are set.
            int flag = mLayoutFlag ^ CENTER_VIEW;
            if((flag & CENTER_SEARCH) != 0)
            {
                // Only the search container is made visible here. The edit text and image button
                // are stored, but their visibility is left as the layout defines it.
                mCenterSearchView = mMyView.findViewById(R.id.search_view);
                mCenterSearchView.setVisibility(View.VISIBLE);
                mCenterSearchEditTxt = (EditText) mMyView.findViewById(R.id.search_edittext);
                mCenterSearchImageButton = (ImageButton) mMyView.findViewById(R.id.search_img);
            }
            if((flag & CENTER_TITLE) != 0)
            {
                mCenterTitleView = mMyView.findViewById(R.id.title_view);
                mCenterTitleView.setVisibility(View.VISIBLE);
                mCenterTitleTxt = (TextView) mMyView.findViewById(R.id.title_txt);
            }
        }
    }
    
    private void initRightView()
    {
        if((mLayoutFlag & RIGHT_VIEW) != 0)
        {
            mRightView = this.findViewById(R.id.title_right_view);
            mRightView.setVisibility(View.VISIBLE);
            // The same XOR step applies here. Several right parts can be shown at once. For
            // example, TITLE_STYLE6 matches both image buttons and the text view.
            int flag = mLayoutFlag ^ RIGHT_VIEW;
            if((flag & RIGHT_TXT_BTN) != 0)
            {
                mRightTxtBtn = (Button) mMyView.findViewById(R.id.right_text_button);
                mRightTxtBtn.setVisibility(View.VISIBLE);
            }
            if((flag & RIGHT_TXT_VIEW) != 0)
            {
                mRightTxtView = (TextView) mMyView.findViewById(R.id.right_txt_view);
                mRightTxtView.setVisibility(VISIBLE);
            }
            if((flag & RIGHT_IMG_BTN1) != 0)
            {
                mRightImgBtn1 = (ImageButton) mMyView.findViewById(R.id.right_img_btn1);
                mRightImgBtn1.setVisibility(View.VISIBLE);
            }
            if((flag & RIGHT_IMG_BTN2) != 0)
            {
                mRightImgBtn2 = (ImageButton) mMyView.findViewById(R.id.right_img_btn2);
                mRightImgBtn2.setVisibility(View.VISIBLE);
            }
            if((flag & RIGHT_PROGRESS)!=0)
            {
                mRightProgressBar = (ProgressBar) this.findViewById(R.id.right_loading_pb);
                mRightProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }
    
}
