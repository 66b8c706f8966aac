/*
 * Callback that starts an animation on a view using a bitmap.
 */
package com.drarono.autoownershome.module.cartype.view;

import android.graphics.Bitmap;
import android.view.View;

public interface AnimationListener {
   public void startAnimation(View view, Bitmap bitmap);
}
