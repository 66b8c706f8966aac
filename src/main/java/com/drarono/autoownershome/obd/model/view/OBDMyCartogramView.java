/*
 * Draws a bar chart of scores, one bar per item of the supplied list, with a strip of day labels
 * along the bottom, and lets the user select a bar by touch. setList copies the items and works
 * out how many empty leading slots push a list shorter than seven to the right. It then picks the
 * first selected bar and asks for a redraw; until it is first called, onDraw draws nothing. Each
 * draw rebuilds the bar hit areas in p, which onTouchEvent searches on ACTION_DOWN to update
 * nowClick and pass the item's list position to the backClick listener.
 */
package com.drarono.autoownershome.obd.model.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.obd.model.data.OBDControlAnalysisItemModel;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

public class OBDMyCartogramView extends View {
    private Context mContext;
    private int triangleColor;
    private float triangleSideLength;
    private float height;
    private float width;
    private float mDayWidth;
    /**
     * Gap between neighbouring bars in pixels; the outer edges get half a gap each, so bar i
     * starts at columnsWidth/2 + i*(columnsWidth + mDayWidth).
     */
    private float columnsWidth = 35;
    private float infoTextHeight;
    private float dayTextHeight;
    private float detailedHeight;

    private float infoTextSize;
    private float dayRectHeight;
    private float dayTextSize;
    private int scoreTextColor;
    private int dayTextColor;

    /**
     * Minimum number of slots, so a short list never stretches its bars across the whole width.
     */
    private int mDayCount = 7;
    /**
     * How many tenths of the area above the day strip stay empty above the bars; read from
     * attributes with a default of 10.
     */
    private float marginTopTimes;
    private float marginTop;
    private ArrayList<OBDControlAnalysisItemModel> mList = new ArrayList<>();

    private Paint paintInfo;
    private Paint paintDay2score;


    private float scoreTextSize;
    private float scoreTextHeight;
    /**
     * Hit areas of the drawn bars in mList order, so a position in p is also that item's position
     * in mList.
     */
    private ArrayList<postion> p = new ArrayList<>();
    /**
     * Selected slot index, counted including the empty leading slots, not an mList position.
     */
    private int nowClick = 0;
    private backClick mBackclick;

    public OBDMyCartogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        triangleSideLength = 30;
        // getType must run before init, because init measures font heights from the text sizes
        // that getType reads.
        getType(attrs);
        init();
    }

    private void getType(AttributeSet attrs) {
        // Attributes are read by index from the RoundProgressBar styleable; each default applies
        // when the attribute is absent, and the dimension defaults are raw pixels.
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        marginTopTimes = mTypedArray.getFloat(28, 10);
        infoTextSize = mTypedArray.getDimension(13, 10);
        dayRectHeight = mTypedArray.getDimension(14, 40);
        dayTextSize = mTypedArray.getDimension(15, 10);
        scoreTextSize = mTypedArray.getDimension(17, 10);
        scoreTextColor = mTypedArray.getColor(18, getResources().getColor(R.color.color_ffffff));
        dayTextColor = mTypedArray.getColor(16, getResources().getColor(R.color.color_ffffff));
        triangleColor = mTypedArray.getColor(26, getResources().getColor(R.color.color_ffffff));

        // Hands the TypedArray back to the system; its values have already been copied into
        // fields.
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); //调用父类的方法，必须加上
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // 得到宽度
        width = measureDimension(wm.getDefaultDisplay().getWidth(), widthMeasureSpec);//根据调用下面方法得到测量值
        // The default width is the display width and the default height is 250dp in pixels;
        // measureDimension lets the parent's spec override either one.
        height = measureDimension(ToolBox.dip2px(mContext, 250), heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height); //必须调用，设置本控件测量的宽高尺寸
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED
     * keeps the default; for example, a default of 1080 under AT_MOST 900 gives 900.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) { //判断模式
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isDraw stays false until setList is called, so an unfilled view draws only its
        // background.
        if (isDraw) {
            // touch areas are rebuilt on every draw
            p.clear();
            // At least seven bars share the width with as many gaps. For example, width 1080 gives
            // (1080 - 7*35)/7 ≈ 119.3 px per bar.
            int slotCount = Math.max(mDayCount, mList.size());
            mDayWidth = (width - columnsWidth - (slotCount - 1) * columnsWidth) / slotCount;
            float dayHeight = (height - dayRectHeight) / 10;
            // Example: height 250, dayRectHeight 40 and marginTopTimes 2 give dayHeight 21 and
            // marginTop 42; with infoTextHeight 0, detailedHeight is 168, so each score point is
            // 1.68 px tall.
            marginTop = marginTopTimes * dayHeight;
            detailedHeight = height - infoTextHeight - dayRectHeight - marginTop;
            float scoreHeight = detailedHeight / 100;
            paintInfo.setColor(getResources().getColor(R.color.color_ffffff));
            // White strip across the bottom that holds the day labels.
            RectF dayRect = new RectF(0, height - dayRectHeight, width, height);
            canvas.drawRect(dayRect, paintInfo);
            int length = 0;
            if (mList.size() < 7) {
                length = 7;
            } else {
                length = mList.size();
            }
            for (int i = 0; i < length; i++) {
                // Every slot first gets a full-height grey track, the empty leading slots
                // included.
                RectF rGray = new RectF(columnsWidth * (i + 1) + mDayWidth * (i) - columnsWidth / 2,
                        infoTextHeight + marginTop,
                        columnsWidth * (i + 1) + mDayWidth * (i + 1) - columnsWidth / 2,
                        height - dayRectHeight);
                paintInfo.setColor(getResources().getColor(R.color.color_ececec));
                canvas.drawRect(rGray, paintInfo);
                // Leading slots that have no item get only the grey track and no hit area.
                if (startDrawIndex > 0 && startDrawIndex > i) {
                    continue;
                }
                // Maps slot i back to its list item; with 4 items startDrawIndex is 3, so slot 3
                // shows item 0.
                int next = i - startDrawIndex;
                if (nowClick == i) {
                    paintInfo.setColor(mContext.getResources().getColor(R.color.color_41ca61));
                } else {
                    paintInfo.setColor(mContext.getResources().getColor(R.color.color_89e8a0));
                }
                // The bar top sits (100 - score) points below the top of the plot, so a score of
                // 100 fills the track and 0 draws nothing. getScore must return an integer string,
                // or Integer.valueOf throws NumberFormatException.
                RectF r = new RectF(columnsWidth * (i + 1) + mDayWidth * (i) - columnsWidth / 2,
                        infoTextHeight + marginTop + (100 - Integer.valueOf(mList.get(next).getScore())) * scoreHeight,
                        columnsWidth * (i + 1) + mDayWidth * (i + 1) - columnsWidth / 2,
                        height - dayRectHeight);
                postion pos = new postion();
                pos.index = i;
                // The hit area spans from startLeft to startLeft + mDayWidth across, and from the
                // bar top down to the day strip, so touching the grey track above a bar does not
                // select it.
                pos.startLeft = columnsWidth * (i + 1) + mDayWidth * (i);
                pos.startTop = infoTextHeight + marginTop + (100 - Integer.valueOf(mList.get(next).getScore())) * scoreHeight;
                pos.startBottom = height - dayRectHeight;
                p.add(pos);
                canvas.drawRect(r, paintInfo);
                paintDay2score.setTextSize(scoreTextSize);
                paintDay2score.setColor(scoreTextColor);
                Paint.FontMetricsInt fontMetricsScore = paintDay2score.getFontMetricsInt();
                // A band one score-text line tall at the bar's top edge, so the number is drawn
                // just inside the top of the bar.
                RectF rScore = new RectF(columnsWidth * (i + 1) + mDayWidth * (i) - columnsWidth / 2,
                        infoTextHeight + marginTop + (100 - Integer.parseInt(mList.get(next).getScore())) * scoreHeight,
                        columnsWidth * (i + 1) + mDayWidth * (i + 1) - columnsWidth / 2,
                        infoTextHeight + marginTop + (100 - Integer.parseInt(mList.get(next).getScore())) * scoreHeight + scoreTextHeight);
                // Centres the text vertically in the band: it adds half the height left over after
                // the text's top-to-bottom extent, then subtracts the negative top metric to turn
                // the position into a baseline.
                float baseline = rScore.top + (rScore.bottom - rScore.top - fontMetricsScore.bottom + fontMetricsScore.top) /
                        2 - fontMetricsScore.top;
                paintDay2score.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mList.get(next).getScore(),
                        (rScore.centerX()),
                        baseline,
                        paintDay2score);

                if (nowClick == i) {
                    paintInfo.setColor(getResources().getColor(R.color.color_e5e5e5));
                    // The selected day's highlight covers the whole slot plus half a gap on each
                    // side, starting at i*(columnsWidth + mDayWidth) and spanning mDayWidth +
                    // columnsWidth.
                    RectF rDayTextBackground = new RectF(i * columnsWidth + i * mDayWidth, height - dayRectHeight,
                            i * columnsWidth + (i + 1) * mDayWidth + columnsWidth,
                            height);
                    canvas.drawRect(rDayTextBackground, paintInfo);
                }
                // draw day number
                paintInfo.setColor(getResources().getColor(R.color.gray7));
                paintDay2score.setTextSize(dayTextSize);
                if (nowClick == i) {
                    paintDay2score.setColor(getResources().getColor(R.color.color_5a5a5a));
                } else {
                    paintDay2score.setColor(dayTextColor);
                }
                Paint.FontMetricsInt fontMetrics2 = paintDay2score.getFontMetricsInt();
                RectF day = new RectF(columnsWidth * (i + 1) + mDayWidth * (i) - columnsWidth / 2,
                        height - dayRectHeight,
                        columnsWidth * (i + 1) + mDayWidth * (i + 1) - columnsWidth / 2,
                        height);
                float dayBaseLine = day.top + (day.bottom - day.top - fontMetrics2.bottom + fontMetrics2.top) /
                        2 - fontMetrics2.top;
                paintDay2score.setTextAlign(Paint.Align.CENTER);
                // Dates arrive as yyyy-MM-dd and are shown as MM-dd.
                canvas.drawText(DateUtils.StrToDate("yyyy-MM-dd", "MM-dd", mList.get(next).getDate()),
                        (day.centerX()),
                        dayBaseLine,
                        paintDay2score);
            }
            paintDay2score.setColor(getResources().getColor(R.color.color_d4d4d4));
            paintDay2score.setStrokeWidth(2);
            // Drawn after the loop, so the divider above the day strip and the bottom border lie
            // on top of the highlight backgrounds.
            canvas.drawLine(0, height - dayRectHeight, width, height - dayRectHeight, paintDay2score);
            canvas.drawLine(0, height - 1, width, height - 1, paintDay2score);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the press is handled; a hit returns true, and anything else goes to the default
        // View handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float downX = event.getX();

            for (int i = 0; i < p.size(); i++) {
                // Bars are stored left to right, so the search stops when a press falls in a bar's
                // column but outside its height, or in the gap before a bar, because no later bar
                // can match.
                if (downX > p.get(i).startLeft && downX < p.get(i).startLeft + mDayWidth) {
                    float downY = event.getY();
                    if (downY > p.get(i).startTop && downY < p.get(i).startBottom) {
                        nowClick = p.get(i).index;
                        invalidate();
                        if (mBackclick != null) {
                            // i is the position in p, which equals the item's mList position,
                            // while nowClick keeps the slot index.
                            mBackclick.backClick(i);
                        }
                        return true;
                    } else {
                        break;
                    }
                } else {
                    if (i > 0) {
                        if (downX > p.get(i - 1).startLeft + mDayWidth && downX < p.get(i).startLeft) {
                            break;
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Number of empty slots on the left when there are fewer than seven items, which right-aligns
     * short lists.
     */
    private int startDrawIndex = 0;

    private void init() {
        paintInfo = new Paint();
        paintDay2score = new Paint();
        paintDay2score.setColor(mContext.getResources().getColor(R.color.color_666666));
        paintDay2score.setStyle(Paint.Style.FILL);

        paintDay2score.setTextSize(scoreTextSize);
        Paint.FontMetricsInt fontMetricsScore = paintDay2score.getFontMetricsInt();
        // Full line heights are measured once here from the attribute text sizes; onDraw uses
        // scoreTextHeight to size the score label band.
        scoreTextHeight = fontMetricsScore.bottom - fontMetricsScore.top;

        paintDay2score.setTextSize(dayTextSize);
        Paint.FontMetricsInt fontMetricsDay = paintDay2score.getFontMetricsInt();
        dayTextHeight = fontMetricsDay.descent - fontMetricsDay.ascent;
    }

    private boolean isDraw = false;

    public void setList(ArrayList<OBDControlAnalysisItemModel> list) {
        isDraw = true;
        mList.clear();
        // The items are copied into mList, so later changes to the caller's list are not drawn; a
        // null list makes addAll throw NullPointerException.
        mList.addAll(list);
        // Must be set before getNowClick, which offsets the selection by it. An empty list gives
        // 7, so every slot stays grey and nowClick becomes 6.
        startDrawIndex = mList.size() < 7 ? 7 - mList.size() : 0;
        getNowClick();
        invalidate();
    }

    /**
     * Selects the last item with a positive score; if there is none, nowClick keeps its previous
     * value while it still points at an item, else the last item is selected. The callback
     * receives the mList position and fires only if seOnClick was called before setList.
     */
    private void getNowClick() {
        for (int i = 0; i < mList.size(); i++) {
            if (Float.valueOf(mList.get(i).getScore()) > 0) {
                nowClick = startDrawIndex + i;
            }
        }
        if (nowClick < startDrawIndex || nowClick - startDrawIndex >= mList.size()) {
            nowClick = startDrawIndex + mList.size() - 1;
        }
        if (mList.size() > 0 && mBackclick != null) {
            mBackclick.backClick(nowClick - startDrawIndex);
        }
    }

    /**
     * Hit area of one drawn bar; index is its slot number.
     */
    private class postion {
        private float startLeft;
        private float startTop;
        private float startBottom;
        private int index;
    }

    public void seOnClick(backClick backClick) {
        mBackclick = backClick;
    }

    /**
     * Receives the mList position of the selected item, both from setList and from touches.
     */
    public interface backClick {
        public void backClick(int which);
    }
}
