/*
 * Shows a full-screen popup holding a confirm panel with a title and OK and cancel buttons, whose
 * click handlers come from the caller. A touch listener on the root view dismisses the popup when
 * a press lands outside the inner panel. show toggles between displaying the popup centered on the
 * screen and dismissing it. The title is replaced only when a non-empty string is given.
 */
package com.drarono.autoownershome.autoclub.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.autoownershome.R;

public class PopwinDialog extends PopupWindow{
    
    public PopwinDialog (){
        
    }
    
    public PopwinDialog (Context context,String titleStr,View.OnClickListener mOk,View.OnClickListener mCancal){
        View view = View.inflate(context, R.layout.popwindialog, null);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView cancal = (TextView) view.findViewById(R.id.cancal);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        final LinearLayout dialog = (LinearLayout) view.findViewById(R.id.dialog);
        ok.setOnClickListener(mOk);
        cancal.setOnClickListener(mCancal);
        if(!TextUtils.isEmpty(titleStr)){
            title.setText(titleStr);
        }
        this.setFocusable(true); 
        // A background drawable, together with the focusable and outside-touchable flags, lets the
        // popup react to touches outside its window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(view);
        
        view.setOnTouchListener(new View.OnTouchListener() {  
            
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    
                    int top = dialog.getTop();
                    int right = dialog.getRight();
                    int bottom = dialog.getBottom();
                    int left = dialog.getLeft();
                    
                    // The press point is compared with the panel's edges from getTop, getBottom,
                    // getLeft and getRight, which are relative to the panel's parent. A press
                    // above, below, left or right of those edges dismisses the popup.
                    if (y < top || y > bottom) {
                        dismiss();
                    }else if(x < left || x > right){
                        dismiss();
                    }
                    
                }
                // Returning false leaves the event unconsumed, so the root view's own touch
                // handling still runs.
                return false;
            }  
        });
    }
    
    /**
     * Calling show while the popup is visible dismisses it instead, so repeated calls alternate
     * between showing and hiding.
     */
    public void show(View v){
        if(! isShowing()){
            showAtLocation(v, Gravity.CENTER, 0, 0);
        }else{
            dismiss();
        }
        
    }

    

}
