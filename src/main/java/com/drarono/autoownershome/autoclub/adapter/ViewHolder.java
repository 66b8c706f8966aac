/*
 * Holds a message count, text and image view for one row.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	TextView msgs_textnum;
	TextView msgs_text;
	ImageView msgs_imgs;
}
