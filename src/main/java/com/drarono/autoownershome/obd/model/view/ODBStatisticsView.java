/*
 * Draws a line chart of average fuel-consumption values, one point per item, above a band of date
 * labels, and shows a text message once an empty list has been set. setDateList stores a reversed
 * copy of the items and a chart type, then requests a redraw. onDraw then works out the largest
 * value, the horizontal spacing and the vertical scale, and keeps them in fields that the draw
 * helpers read. Drawing goes in layers: the fill under the curve, a grid, the curve itself, then
 * each point's label, tick, ring and date, then the axis, and last the white inner dots. Most
 * steps share one Paint and reset its style, color or width before use.
 */
package com.drarono.autoownershome.obd.model.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.obd.model.data.OBDOilWearAnalysisItemModel;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

/**
 * Sizes and colors come from the RoundProgressBar styleable attributes given in XML.
 */
public class ODBStatisticsView extends View {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 总宽高
     */
    private float width, height;
    /**
     * 圆圈线宽度
     */
    private int ringWidth;
    /**
     * 文字和选中区域paint
     */
    private Paint paint, oilPaint, dayPaint;
    /**
     * 线paint
     */
    private Paint curvePaint;
    /**
     * 画曲线path
     */
    private Path path;
    /**
     * 填充path
     */
    private Path fillPath;
    /**
     * 填充paint
     */
    private Paint fillPaint;
    /**
     * 油耗文字大小
     */
    private float oilTextSize;
    /**
     * 日期文字大小
     */
    private float dayTextSize;
    /**
     * 圆半径
     */
    private float circleDia;
    /**
     * 在线宽
     */
    private float lineWidth;
    /**
     * 在线长
     */
    private float lineHeight;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 中心圆点颜色
     */
    private int circleDiaColor;
    /**
     * 日期文字颜色
     */
    private int dayTextColor;
    /**
     * 日期矩形高度
     */
    private float dayRectHeight;
    /**
     * 间隔距离
     */
    private float spacerWidth;
    /**
     * 最大油耗值
     */
    private float maxOil;
    /**
     * 图中线到到顶边的距离
     */
    private float lineMarginTopCircle = 50.0F;
    /**
     * 图中圆点到到顶边的距离
     */
    private float oilMarginTopTitle = 0.0F;

    private boolean mIsAnimation = false;
    private int radius = 0;

    private int mPosition = -1;

    /**
     * 初始点
     */
    private float prveX = 0;
    /**
     * Y of the zero level: the curve starts at (prveX, prveY) on the left edge and ends at (width,
     * prveY), where a value of 0 would also map.
     */
    private float prveY = 0;

    /**
     * 圆弧 油耗高度
     *
     */
    private float oilTextHeight;
    /**
     * Pixels per unit of fuel consumption, recomputed in every onDraw; a point sits (maxOil -
     * value) * oilOne below the top of the plot area.
     */
    private float oilOne;

    // 数据集合
    private ArrayList<OBDOilWearAnalysisItemModel> mList = new ArrayList<OBDOilWearAnalysisItemModel>();

    /**
     * Taken once in init from dayPaint, so it reflects dayTextSize; onDraw also uses it to center
     * the no-data message, which is drawn at oilTextSize.
     */
    private Paint.FontMetricsInt fontMetricsDay;
    /**
     * Stays true until the first setDateList call, so an empty chart draws nothing before data
     * arrives and the no-data message after.
     */
    private boolean isFirst = true;

    /**
     * getType must run before init, because init copies oilTextSize, dayTextSize and dayTextColor
     * into the paints.
     */
    public ODBStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        getType(attrs);
        // Margins are converted from dp here, replacing the pixel values in the field
        // initializers.
        oilMarginTopTitle = ToolBox.dip2px(mContext, 50.0F);
        lineMarginTopCircle = ToolBox.dip2px(mContext, 15.0F);

        init();
    }

    /**
     * Paints and paths are created once; onDraw reuses them and resets only the two paths.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        oilPaint = new Paint();
        oilPaint.setTextSize(oilTextSize);
        dayPaint = new Paint();
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setColor(dayTextColor);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        fontMetricsDay = dayPaint.getFontMetricsInt();
        // ringWidth is the stroke width of both the curve and each point's outer ring.
        ringWidth = ToolBox.dip2px(mContext, 2.0F);
        path = new Path();
        fillPath = new Path();
        curvePaint = new Paint();
        curvePaint.setColor(mContext.getResources().getColor(
                R.color.color_fda033));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeWidth(ringWidth);
        curvePaint.setAntiAlias(true);

        fillPaint = new Paint();
        // Both gradient stops use the same color, so the area under the curve is painted as one
        // flat tint whatever the gradient bounds.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, width, getHeight(), getResources().getColor(R.color.color_fff5ea), getResources().getColor(R.color.color_fff5ea), Shader.TileMode.CLAMP);  //创建一个LinearGradient对象
        fillPaint.setShader(mLinearGradient);//设置渐变
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Numeric defaults passed to getDimension are raw pixels, not dp; the TypedArray is recycled
     * once every value has been read.
     */
    private void getType(AttributeSet attrs) {

        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        oilTextSize = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_oilTextSize, 15);
        dayTextSize = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_dayTextSize, 15);
        circleDia = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_circleDia, 5);
        lineWidth = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_lineWidth, 3);
        lineHeight = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_lineHeight, 10);
        textColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_oilTextColor,
                mContext.getResources().getColor(R.color.color_ffffff));
        circleDiaColor = mTypedArray
                .getColor(R.styleable.RoundProgressBar_circleDiaColor,
                        mContext.getResources()
                                .getColor(R.color.color_666666));
        dayTextColor = mTypedArray
                .getColor(R.styleable.RoundProgressBar_dayTextColor,
                        mContext.getResources()
                                .getColor(R.color.color_666666));

        dayRectHeight = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_dayRectHeight, 30);

        mTypedArray.recycle();
    }

    /**
     * The default width is the display width and the default height is 250dp; the measure spec
     * decides which wins. The results are kept in width and height, which onDraw lays everything
     * out against.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        width = measureDimension(wm.getDefaultDisplay().getWidth(),
                widthMeasureSpec);
        height = measureDimension(ToolBox.dip2px(mContext, 250.0F), heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of the default and the spec, and
     * UNSPECIFIED the default; e.g. a default of 1080 with AT_MOST 720 gives 720.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize; // 确定的值/match_parent
        } else if (specMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specified size.
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();
        fillPath.reset();

        if (mList.size() <= 0) {
            if (!isFirst) {
                RectF notDataRect = new RectF(0, 0, width, height);

                paint.setColor(getResources()
                        .getColor(R.color.color_fda033));
                paint.setTextSize(oilTextSize);
                // Centers text vertically in the rect: top + (rect height - text height) / 2 -
                // fontMetrics.top, since top is negative above the baseline.
                float noDateBaseLine = notDataRect.top + (notDataRect.bottom - notDataRect.top - fontMetricsDay.bottom + fontMetricsDay.top) / 2 - fontMetricsDay.top;
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText( "您选择的时间范围内没有行驶记录哦~", notDataRect.centerX(), noDateBaseLine, paint);
            }

        } else {
            //获取最大值
            for (int i = 0; i < mList.size(); i++) {
                // maxOil only grows here; setDateList resets it to 0, so it ends as the largest
                // avgoil of the current list. A non-numeric avgoil makes Float.parseFloat throw
                // NumberFormatException while drawing.
                if (Float.parseFloat(mList.get(i).getAvgoil()) > maxOil) {
                    maxOil = Float.parseFloat(mList.get(i).getAvgoil());
                }
            }
            //间隔距离
            spacerWidth = (width / (mList.size() + 1));
            //画出背景
            paint.setColor(mContext.getResources().getColor(
                    R.color.color_ffffff));
            // spacerWidth splits the width into n + 1 gaps, so point i sits at x = spacerWidth *
            // (i + 1) with one gap at each edge; e.g. width 1080 with 5 items gives 180 and points
            // at 180 through 900. The white rect fills the date band.
            RectF rect = new RectF(0, height - dayRectHeight, width, height);
            canvas.drawRect(rect, paint);

            paint.setColor(textColor);
            paint.setTextSize(oilTextSize);
            //计算圆弧油耗的高度
            Paint.FontMetricsInt fontMetricsOil = oilPaint.getFontMetricsInt();
            // The label height and both margins are taken off the area above the date band, and
            // the rest is the plot height. maxOil maps to y = oilMarginTopTitle + oilTextHeight
            // and zero maps to prveY. E.g. height 750, band 30, label 40, margins 45 and 150 leave
            // 485 px; with maxOil 10 each unit is 48.5 px, so a value of 6 lands at 150 + 40 + 4 *
            // 48.5 = 384.
            oilTextHeight = (fontMetricsOil.descent - fontMetricsOil.top) + fontMetricsOil.bottom;
            //除去中间图的高度
            float middleHeight = height - dayRectHeight - oilTextHeight - lineMarginTopCircle - oilMarginTopTitle;
            //获取油耗中间高度
            oilOne = middleHeight / maxOil;
            //得到中间坐标
            prveY = height - dayRectHeight - lineMarginTopCircle;
            paint.setStrokeWidth(lineWidth);
            paint.setTextAlign(Paint.Align.CENTER);

            //画出背景颜色
            drawSmoothCurve(canvas);

            //画出背景图
            drawBackgroundFill(canvas);
            // 画曲线
            drawBackgroundLine(canvas);

            // The per-point overlays are drawn after the fill, grid and curve so that they stay on
            // top.
            for (int i = 0; i < mList.size(); i++) {

                //画文字
                drawOilText(canvas, i, fontMetricsOil);

                //画刻度线
                paint.setColor(mContext.getResources().getColor(R.color.color_fda033));
                paint.setStrokeWidth(lineWidth);

                // Tick of length lineHeight rising from the axis at the point's x.
                canvas.drawLine(spacerWidth + i * spacerWidth, height - dayRectHeight - lineHeight,
                        spacerWidth + i * spacerWidth, height - dayRectHeight, paint);
                //画出圆心
                drawOutsideCircle(canvas, i);
                //画出日期
                drawDayText(canvas, i);
            }

            //画线
            paint.setStrokeWidth(lineWidth);
            paint.setColor(mContext.getResources().getColor(R.color.color_fda033));
            // Axis along the top of the date band; the inner dots drawn after it fill each ring's
            // center white over the curve.
            canvas.drawLine(0, height - dayRectHeight, width, height - dayRectHeight,
                    paint);

            //画出内圈
            drawInCircle(canvas);
        }
    }

    /**
     * The label box is two gaps wide and centered on the point's x. Its bottom sits circleDia + 5
     * px above the point's y, so the value appears just above the ring.
     */
    private void drawOilText(Canvas canvas, int i, Paint.FontMetricsInt fontMetricsOil) {
        RectF oil = new RectF(spacerWidth * i, oilMarginTopTitle + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne - (circleDia + 5F),
                spacerWidth + i * spacerWidth + spacerWidth, oilMarginTopTitle + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne + oilTextHeight - (circleDia + 5F));
        float oilBaseLine = oil.top + (oil.bottom - oil.top - fontMetricsOil.bottom + fontMetricsOil.top) / 2 - fontMetricsOil.top;
        oilPaint.setTextAlign(Paint.Align.CENTER);
        oilPaint.setColor(mContext.getResources().getColor(R.color.color_fda033));
        oilPaint.setAntiAlias(true);
        // Draws the raw avgoil string rather than the parsed float, keeping the data's own
        // formatting.
        canvas.drawText(mList.get(i).getAvgoil(), oil.centerX(), oilBaseLine, oilPaint);
    }

    /**
     * A radius of circleDia + ringWidth / 2 with stroke ringWidth puts the ring's inner edge at
     * circleDia, where the white inner dot ends; ringWidth / 2 is integer division. This leaves
     * paint in STROKE style.
     */
    private void drawOutsideCircle(Canvas canvas, int i) {
        //画出外圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(mContext.getResources().getColor(R.color.color_ff9e35));
        canvas.drawCircle(spacerWidth + i * spacerWidth, oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne, circleDia + ringWidth / 2, paint);
    }

    /**
     * Runs last so the white dot covers the curve where it passes through each point; it switches
     * paint back to FILL.
     */
    private void drawInCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mContext.getResources().getColor(R.color.color_ffffff));
        for (int i = 0; i < mList.size(); i++) {
            //画出内圈
            canvas.drawCircle(spacerWidth + i * spacerWidth, oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne, circleDia, paint);
        }
    }

    /**
     * Draws a 10 by 10 grid over the plot area, above the fill and below the curve. Lines sit at 0
     * to 9 tenths, e.g. every 108 px across a width of 1080; the axis drawn later covers the
     * bottom edge.
     */
    private void drawBackgroundFill(Canvas canvas) {
        paint.setStrokeWidth(ToolBox.dip2px(mContext, 1.0F));
        paint.setColor(getResources().getColor(R.color.list_bg));

        float transverse = width / 10f;
        float longitudinal = (height - dayRectHeight) / 10f;
        for (int i = 0; i < 10; i++) {
            canvas.drawLine(transverse * i, 0, transverse * i, height - dayRectHeight, paint);
            canvas.drawLine(0, longitudinal * i, width, longitudinal * i, paint);
        }
    }

    /**
     * The box spans two gaps, centered under point i, across the date band. An mType of 1 or 2
     * shows month.day, 3 or 4 shows the month followed by 月, and any other type leaves the string
     * empty. The text is drawn with dayPaint, whose size and color were fixed in init.
     */
    private void drawDayText(Canvas canvas, int i) {
        paint.setColor(textColor);
        paint.setTextSize(dayTextSize);

        RectF day = new RectF(spacerWidth + i * spacerWidth - spacerWidth,
                height - dayRectHeight, spacerWidth + i * spacerWidth + spacerWidth, height);
        float dayBaseLine = day.top + (day.bottom - day.top - fontMetricsDay.bottom + fontMetricsDay.top) / 2 - fontMetricsDay.top;
        paint.setTextAlign(Paint.Align.CENTER);
        String date = "";
        if (mType == 1 || mType == 2) {
            date = DateUtils.StrToDate("yyyy-MM-dd", "MM.dd", mList.get(i).getStime());
        } else if (mType == 3 || mType == 4) {
            date = DateUtils.StrToDate("yyyy-MM-dd", "MM", mList.get(i).getStime()) + "月";
        }
        canvas.drawText(date, day.centerX(), dayBaseLine, dayPaint);
    }

    /**
     * Builds the fill one segment at a time, each closed down to the top of the date band. The
     * first pass also adds a lead-in segment from (prveX, prveY) to point 0, and the last segment
     * runs back to (width, prveY). Both control points sit at the segment's mid x, taking the
     * start and end y, which gives flat tangents at every point.
     */
    private void drawSmoothCurve(Canvas canvas) {
        for (int i = 0; i < mList.size(); i++) {
            float  x0 ;
            float  y0 ;
            float  x1 ;
            float  y1 ;
            if(i == 0){
                x0 = prveX;
                y0 = prveY;
                x1 = spacerWidth + i * spacerWidth;
                y1 = oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne;

                float wt = (x0 + x1) / 2;
                float x3 = wt;
                float y3 = y0;
                float x4 = wt;
                float y4 = y1;

                fillPath.moveTo(x0,y0);
                fillPath.cubicTo(x3, y3, x4, y4, x1, y1);
                fillPath.lineTo(x1, height - dayRectHeight);
                fillPath.lineTo(x0, height - dayRectHeight);
                fillPath.lineTo(x0, prveY);

                // fillPath is reset only in onDraw, so each drawPath repaints every segment added
                // so far.
                canvas.drawPath(fillPath, fillPaint);
            }

            x0 = spacerWidth + i * spacerWidth;
            y0 = oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne;

            // After the last item the curve returns to the zero level at the right edge.
            if(i >= mList.size()-1){
                x1 = width;
                y1 = height - dayRectHeight - lineMarginTopCircle;
            } else {
                x1 = spacerWidth + (i+1) * spacerWidth;
                y1 = oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i + 1).getAvgoil())) * oilOne;
            }
            float wt = (x0 + x1) / 2;
            float x3 = wt;
            float y3 = y0;
            float x4 = wt;
            float y4 = y1;

            fillPath.moveTo(x0,y0);
            fillPath.cubicTo(x3, y3, x4, y4, x1, y1);
            fillPath.lineTo(x1, height - dayRectHeight);
            fillPath.lineTo(x0, height - dayRectHeight);
            fillPath.lineTo(x0, y0);

            //画出颜色
            canvas.drawPath(fillPath, fillPaint);
        }

    }

    /**
     * Strokes the same chain of cubic segments as drawSmoothCurve, with the same control points,
     * so the line follows the top edge of the fill; any change to the point formula must be made
     * in both.
     */
    private void drawBackgroundLine(Canvas canvas) {
        for (int i = 0; i < mList.size(); i++) {

            float  x0 ;
            float  y0 ;
            float  x1 ;
            float  y1 ;
            if(i == 0){
                x0 = prveX;
                y0 = prveY;
                x1 = spacerWidth + i * spacerWidth;
                y1 = oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne;

                float wt = (x0 + x1) / 2;
                float x3 = wt;
                float y3 = y0;
                float x4 = wt;
                float y4 = y1;

                path.moveTo(x0,y0);
                path.cubicTo(x3, y3, x4, y4, x1, y1);

                canvas.drawPath(path, curvePaint);
            }

            x0 = spacerWidth + i * spacerWidth;
            y0 = oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i).getAvgoil())) * oilOne;

            if(i >= mList.size()-1){
                x1 = width;
                y1 = height - dayRectHeight - lineMarginTopCircle;
            } else {
                x1 = spacerWidth + (i+1) * spacerWidth;
                y1 = oilMarginTopTitle + oilTextHeight + (maxOil - Float.parseFloat(mList.get(i + 1).getAvgoil())) * oilOne;
            }
            float wt = (x0 + x1) / 2;
            float x3 = wt;
            float y3 = y0;
            float x4 = wt;
            float y4 = y1;

            path.moveTo(x0,y0);
            path.cubicTo(x3, y3, x4, y4, x1, y1);

            canvas.drawPath(path, curvePaint);

        }
    }

    /**
     * Chart type from setDateList, read by drawDayText to pick the date format; while it is -1,
     * dates print empty.
     */
    private int mType = -1;

    /**
     * Resets maxOil so onDraw recomputes it, replaces the items with a reversed copy of list,
     * stores type and requests a redraw. An empty list switches the view to the no-data message.
     */
    public void setDateList(ArrayList<OBDOilWearAnalysisItemModel> list, int type) {
        isFirst = false;
        mList.clear();
        maxOil = 0;
        mList.addAll(sortList(list));
        mType = type;
        invalidate();
    }

    /**
     * Returns a new list with the items in reverse order and leaves the caller's list unchanged;
     * e.g. [a, b, c] becomes [c, b, a]. A null list throws at list.size().
     */
    private ArrayList<OBDOilWearAnalysisItemModel> sortList(ArrayList<OBDOilWearAnalysisItemModel> list) {
        ArrayList<OBDOilWearAnalysisItemModel> tempList = new ArrayList<OBDOilWearAnalysisItemModel>();
        tempList.clear();

        int length = list.size();
        for (int i = length - 1; i >= 0; i--) {
            tempList.add(list.get(i));
        }

        return tempList;
    }
}
