/*
 * Package-private holder of three TextView fields; each adapter in this package declares its own
 * inner ViewHolder instead.
 */
package com.drarono.autoownershome.obd.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView cardata_name;
	TextView cardata_num;
	TextView cardata_bracket;
}
