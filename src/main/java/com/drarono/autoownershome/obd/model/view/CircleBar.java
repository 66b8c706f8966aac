/*
 * Draws a circular gauge with four parts: a background drawable scaled to the view, a translucent
 * arc starting at 135 degrees and sweeping up to 270, a centre number or string, and optional text
 * beneath. Callers set targets with setProgress and setCenterText(int), then call
 * startCustomAnimation, where BarAnimation ramps the drawn arc and number from 0 over 1000 ms, or
 * setStaticData, which copies them at once. onMeasure forces a square. onDraw recomputes every
 * size from the measured height and the device width and density on each frame. The setters only
 * store values and call postInvalidate.
 */
package com.drarono.autoownershome.obd.model.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.drarono.autoownershome.R;

public class CircleBar extends View{
	
    /**
     * onMeasure sets this rectangle, but onDraw overwrites it before drawing, so onDraw's inset of
     * mDistance/8 is what takes effect.
     */
    private RectF mColorWheelRectangle = new RectF();
    private Paint mDefaultWheelPaint;
    private Paint mColorWheelPaint;
    private Paint centerTextPaint;
    private Paint rightTextPaint;
    private Paint bottomTextPaint;
    private Paint bothSideTextPaint;
    private float mColorWheelRadius;
    private float circleStrokeWidth;
    private float pressExtraStrokeWidth;
    /**
     * Target sweep in degrees, kept in 0..270 by setProgress; mProgressAni is the sweep actually
     * drawn, filled from this by BarAnimation or setStaticData.
     */
    private float mProgress;
    private float mProgressAni;
    /**
     * Target centre number; mCount is the number actually drawn in type 1, filled from this the
     * same way.
     */
    private int mText;
    private int mCount;
    private String middleText = null;
    private String leftSideText;
    private String rightSideText;
    private String rightText = "分";
    private String downText = null;
    /**
     * In onDraw, 1 draws mCount as digits, 2 draws middleText, and any other value draws no centre
     * text.
     */
    private  int mType;
    private Context context;
    private OnClickListener onClickListener;
    /**
     * One instance reused by every startCustomAnimation call; init fixes its duration at 1000 ms.
     */
    BarAnimation anim;
    
    private int mDistance;
    private int mCenterTextSize;//中间数字的大小
    private int mCenterStringSize;//中间文字的大小
    private int mRightTextSize;//分的字体
    private int mBottomTextSize;//底下文字的大小
    private int mSideTextSize;//旁边其他文字的大小
    String COLOR_WHITE = "#FFFFFF";
    private int height;
    private int width;
    private Bitmap bitmap; // 存放转换后的Bitmap数据
    private int radius;
	public CircleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        init();
	}

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        init();
	}
	
	/**
	 * Shared by all three constructors; the targets start at 0, so an untouched gauge draws an
	 * empty arc.
	 */
	private void init(){
		mText = 0;
        mProgress = 0;
        anim = new BarAnimation();
        anim.setDuration(1000);
	}
	
    public CircleBar(Context context) {
		super(context);
		this.context = context;
        init();
	}

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	// Read fresh each frame, overwriting whatever setWidth or setHeight stored.
    	height = getMeasuredHeight();
        width = getMeasuredWidth();
        int paddingTop = height / 2;
        int paddingLeft = width / 2;
        System.out.println("height:"+height);
        radius = dip2px(getContext(),height/4);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()  
                .getSystemService(Context.WINDOW_SERVICE); 
        DisplayMetrics outMetrics = new DisplayMetrics(); 
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int devicewidth = wm.getDefaultDisplay().getWidth(); 
        int devicedenstyDPI = outMetrics.densityDpi;
        System.out.println("radius:::::::"+radius);
        
        
        // Pixel quotients are passed to dip2px and so are multiplied by density again. For
        // example, height 600 at density 3 gives mDistance = dip2px(75) = 225 and
        // circleStrokeWidth = dip2px(225/21, integer 10) = 30.
        mDistance = dip2px(getContext(), height / 8);//大圆环的大小
        circleStrokeWidth = dip2px(getContext(), mDistance / 21);//大圆环的线宽
        pressExtraStrokeWidth = dip2px(getContext(), mDistance / 63);//中间圆1号环的线宽
        // Text sizes follow the whole display width, not the view width.
        mCenterTextSize = dip2px(getContext(), devicewidth / 7);//中间数字的大小
        mCenterStringSize = dip2px(getContext(), devicewidth / 15);//中间文字的大小
        mRightTextSize = dip2px(getContext(), devicewidth / 40);//分的字体
        mBottomTextSize = dip2px(getContext(), devicewidth / 42);//底下文字的大小
        mSideTextSize = dip2px(getContext(), mDistance / 11);//两侧文字的大小
        
        
        System.out.println(devicedenstyDPI + "dpi++++++++++++++1080");
        // At 380 dpi and above the sizes use smaller divisors and two thirds of the display width;
        // height 600 at density 3 gives mDistance = dip2px(50) = 150 and circleStrokeWidth =
        // dip2px(150/40, integer 3) = 9.
        if(devicedenstyDPI>=380){

        	devicewidth = (devicewidth*2)/3;
        	
        	mDistance = dip2px(getContext(), height / 12);//大圆环的大小
        	circleStrokeWidth = dip2px(getContext(), mDistance / 40);//大圆环的线宽
        	pressExtraStrokeWidth = dip2px(getContext(), mDistance / 63);//中间圆1号环的线宽
        	mCenterTextSize = dip2px(getContext(), devicewidth / 7);//中间数字的大小
        	mCenterStringSize = dip2px(getContext(), devicewidth / 15);//中间文字的大小
        	mRightTextSize = dip2px(getContext(), devicewidth / 40);//分的字体
        	mBottomTextSize = dip2px(getContext(), devicewidth / 42);//底下文字的大小
        	mSideTextSize = dip2px(getContext(), mDistance / 11);//两侧文字的大小
        }
        


        // 中间转动圈画笔
        mColorWheelPaint = new Paint();
        mColorWheelPaint.setAntiAlias(true);
        mColorWheelPaint.setColor(Color.argb(85, 255, 255, 255));
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);
        
        //底层默认图像画笔
        mDefaultWheelPaint = new Paint();
        // Used only for the background bitmap; drawBitmap applies the paint's alpha, so the bitmap
        // is drawn at 100 of 255 opacity.
        mDefaultWheelPaint.setAntiAlias(true);
        mDefaultWheelPaint.setColor(Color.argb(100, 255, 255, 255));//设置背景环透明
        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        
        
        //设置中间文字的属性
        Typeface typeFace =Typeface.createFromAsset(getContext().getAssets(),"fonts/tengxiangfont.ttf");
        centerTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setColor(Color.parseColor(COLOR_WHITE));
        centerTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerTextPaint.setTextAlign(Paint.Align.LEFT);
        centerTextPaint.setTypeface(typeFace);
       
        //设置右上方分的属性
        rightTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(Color.parseColor(COLOR_WHITE));
        rightTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightTextPaint.setTextAlign(Paint.Align.LEFT);
        rightTextPaint.setTextSize(mRightTextSize);
        rightTextPaint.setTypeface(typeFace);
        
        //设置底部文字方式的属性
        bottomTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(Color.parseColor(COLOR_WHITE));
        bottomTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bottomTextPaint.setTextAlign(Paint.Align.LEFT);
        bottomTextPaint.setTextSize(mBottomTextSize);
        bottomTextPaint.setTypeface(typeFace);
        
        //设置两侧文字的属性
        bothSideTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        bothSideTextPaint.setAntiAlias(true);
        bothSideTextPaint.setColor(Color.parseColor(COLOR_WHITE));
        bothSideTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bothSideTextPaint.setTextAlign(Paint.Align.LEFT);
        bothSideTextPaint.setTextSize(mSideTextSize);
        bothSideTextPaint.setTypeface(typeFace);
        
        // drawableToBitamp fills the bitmap field that the next line draws.
        drawableToBitamp(getResources().getDrawable(R.drawable.obd_base_datashow_pic), width, height);
        canvas.drawBitmap(bitmap, 0, 0, mDefaultWheelPaint);
        
        // Both right and bottom edges use width, which yields a square only because onMeasure
        // makes width equal height.
        mColorWheelRectangle.set(mDistance / 8, mDistance / 8, width - mDistance / 8, width - mDistance / 8);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);
        // Angles run clockwise from three o'clock, so 135 plus the maximum 270 ends at 405, that
        // is 45 degrees, leaving a 90-degree gap at the bottom.
        canvas.drawArc(mColorWheelRectangle, 135, mProgressAni, false, mColorWheelPaint);
        
        Rect bounds = new Rect();
        // Text is left-aligned, so it is centred by hand: subtract half of measureText from centre
        // x and add half the glyph height to centre y for the baseline.
        if(mType==1){
            middleText = String.valueOf(mCount);
            centerTextPaint.setTextSize(mCenterTextSize);
            centerTextPaint.getTextBounds(middleText, 0, middleText.length(), bounds);
            centerTextPaint.setStrokeWidth(-2.5f);
            canvas.drawText(middleText, mColorWheelRectangle.centerX() - (centerTextPaint.measureText(middleText) / 2.0f), mColorWheelRectangle.centerY() + bounds.height() / 2, centerTextPaint);
        } else if(mType==2){
            centerTextPaint.setTextSize(mCenterStringSize);
            // bounds is still empty on this path, so its height is 0 and the baseline sits on the
            // centre line; middleText must have been set through setCenterText(String).
            canvas.drawText(middleText, mColorWheelRectangle.centerX() - (centerTextPaint.measureText(middleText) / 2.0f), mColorWheelRectangle.centerY() + bounds.height() / 2, centerTextPaint);
        }
        // bounds is refilled for the bottom text, which sits mDistance pixels lower than centred
        // text would.
        if (downText != null) {
        bottomTextPaint.getTextBounds(downText, 0, downText.length(), bounds);
        canvas.drawText(downText, mColorWheelRectangle.centerX() - (bottomTextPaint.measureText(downText) / 2.0f), mColorWheelRectangle.centerY() + bounds.height() / 2 + mDistance, bottomTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        // The stroke widths are 0 until the first onDraw, so on the first pass these bounds span
        // the whole square.
        mColorWheelRadius = min - circleStrokeWidth - pressExtraStrokeWidth;
        mColorWheelRectangle.set(circleStrokeWidth+pressExtraStrokeWidth, circleStrokeWidth+pressExtraStrokeWidth, mColorWheelRadius, mColorWheelRadius);
    }

    public void startCustomAnimation(){
    	// Restarts from time 0, so the arc and number regrow from zero even when already at their
    	// targets.
    	this.startAnimation(anim);
    }

    /**
     * 设置类型，如果是组件里面嵌套一个组件的方式使用，type=1，如果是只显示一个圆间和文字方式type=2
     * @param mType    1：内置组件（例如，车辆心情指数，以及车辆当前评分），显示字体为数字，
     * 				2：非内置组件（，以及车辆当前评分），显示字体为字符
     */
    public void setType(int mType){
    	this.mType = mType;
    	postInvalidate();
    }
    public void setCenterText(int centerText){
    	// Only sets the target; the shown number changes after startCustomAnimation or
    	// setStaticData.
    	this.mText = centerText;
    	postInvalidate();
    }
    public void setCenterText(String centerText){
    	this.middleText = centerText;
    	this.rightText = "";
    	postInvalidate();
    }
    public void setBottomText(String bottomText){
    	this.downText = bottomText;
    	postInvalidate();
    }
    public void setRightText(String rightText){
    	this.rightText = rightText;
    	postInvalidate();
    }
    public void setProgress(float mProgress,int type){
    	// Clamped to 0..270, so 300 becomes 270 and -5 becomes 0; like the number, it shows only
    	// after animation or setStaticData.
    	this.mProgress = mProgress;
    	if (this.mProgress>=270){
    		this.mProgress = 270;
    	}
    	if(this.mProgress<0){
    		this.mProgress = 0;
    	}
    	// Also overwrites any type given earlier to setType.
    	this.mType = type;
    	postInvalidate();
    }
    
    public void setOnClickListener(OnClickListener onclickListener){
    	// Here OnClickListener names the nested interface, so this overloads rather than replaces
    	// View's setter.
    	this.onClickListener = onclickListener;
    	postInvalidate();
    }
    
    public void setWidth(int width){
    	this.width = width;
    	postInvalidate();
    }
    
    public void setHeight(int height){
    	this.height = height;
    	postInvalidate();
    }

    public void setStaticData(){
    	this.mProgressAni = mProgress;
    	this.mCount = mText;
    	postInvalidate();
    }
    
    public class BarAnimation extends Animation{
    	
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Below 1 both values scale linearly; a target of 270 and 80 at time 0.5 gives 135 and
            // 40. At the end the exact targets are copied, since the int cast would leave 80 *
            // 0.999 as 79.
            if(interpolatedTime < 1.0f){
                mProgressAni = mProgress * interpolatedTime;
                mCount = (int) (mText * interpolatedTime);
            } else {
            	mProgressAni = mProgress;
            	mCount = mText;
            }
        	postInvalidate();
        }
    }
    
    public static int dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
        // + 0.5, so 5.
        return (int) (dipValue * scale + 0.5f);
    }
    
    /**
     * Drawable转Bitmap
     * @param drawable
     * @param w
     * @param h
     */
    private void drawableToBitamp(Drawable drawable, int w, int h) {
        System.out.println("Drawable转Bitmap");
        // An opaque drawable gets RGB_565 at two bytes per pixel; any other gets ARGB_8888 to keep
        // alpha.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // w and h must be positive, as Bitmap.createBitmap rejects a zero size.
        bitmap =
                Bitmap.createBitmap(w,h, config);
        // 注意，下面三行代码要用到，否则在View或者SurfaceView里的canvas.drawBitmap会看不到图
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
    }
    
    public interface OnClickListener{
    	
    	public void OnClick();
    }
}
