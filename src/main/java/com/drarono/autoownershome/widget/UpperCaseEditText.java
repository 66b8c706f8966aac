/*
 * An EditText whose every constructor installs the same two input filters. Typed or pasted letters
 * are turned to upper case, and the text is capped at 6 characters.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class UpperCaseEditText extends EditText
{
    public UpperCaseEditText(Context context)
    {
        super(context);
        // setFilters replaces the whole filter array, so any filters applied during the super
        // constructor, such as one from android:maxLength, are dropped.
        this.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(6) });
    }

    public UpperCaseEditText(Context context, AttributeSet attrs)
    {
        // 这是需要两个参数
        super(context, attrs);
        this.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(6) });
    }

    public UpperCaseEditText(Context context, AttributeSet attrs,
            int defStyle)
    {
        // 第三个参数是，系统的样式表的资源id, 如果没有,就设置为0
        super(context, attrs, defStyle);
         this.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(6) });
    }

}
