/*
 * Paints a filled, anti-aliased rounded bar, 12 px tall with 5 px corner radii. Its width depends
 * on the exact ARGB color given: 240 px for 0xFFCCCCCC and 60 px for 0xFF00FF00. Any other color
 * draws nothing.
 */
package com.drarono.autoownershome.module.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class DrawView extends View //继承View类 
{
	 /**
	  * Used both as the paint color and to pick the bar width.
	  */
	 private int colorindex;

	
	  public  DrawView(Context context,int color) { 
	        super(context); 
	        colorindex=color;
	    } 
	  
	  @Override
	     protected void onDraw(Canvas canvas) {
	         super.onDraw(canvas);
	        
		  Paint p= new Paint();
		    if(colorindex==0xFFCCCCCC)
		    { 
		    	 p.setStyle(Paint.Style.FILL);//设置画笔模式为填充
		    	 p.setColor(colorindex);//设置画笔颜色为灰色
		    	 p.setAntiAlias(true);//设置抗锯齿
		     RectF re3= new RectF(0,0,240,12);//新建一个RectF 
		     canvas.drawRoundRect(re3, 5, 5,p);//绘制圆角矩形 第二个参数是x半径，第三个参数是y半径
		    }else if(colorindex==0xFF00FF00){
		    	 p.setStyle(Paint.Style.FILL);//设置画笔模式为填充
			     p.setColor(colorindex);//设置画笔颜色为绿色
			     p.setAntiAlias(true);//设置抗锯齿
		     RectF rect3= new RectF(0,0,60,12);//新建一个RectF 
		     canvas.drawRoundRect(rect3, 5, 5,p);//绘制圆角矩形 第二个参数是x半径，第三个参数是y半径
		    }
		    
	 }
	  
}
