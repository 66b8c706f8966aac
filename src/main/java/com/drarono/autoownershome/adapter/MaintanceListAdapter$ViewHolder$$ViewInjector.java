/*
 * Binds the views of a maintenance row to the fields of MaintanceListAdapter.ViewHolder by
 * resource id, and clears them again. inject looks up each required view in the source through
 * ButterKnife's Finder and casts it to the field's type. reset nulls every field that inject set,
 * so the holder no longer references the row's views.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.widget.ListViewChildren;

public class MaintanceListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MaintanceListAdapter.ViewHolder target, Object source) {
    // findRequiredView requires the id to be present, and the description string names the target
    // field in its error. The id tv_main_name feeds the field named price.
    View view = finder.findRequiredView(source, R.id.tv_main_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_main_name, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_mtList, "field 'mtList'");
    target.mtList = (ListViewChildren) view;
    view = finder.findRequiredView(source, R.id.ll_DMGDesc, "field 'viewDMGDesc'");
    target.viewDMGDesc = view;
    view = finder.findRequiredView(source, R.id.ll_HourDiscount, "field 'viewHourDiscount'");
    target.viewHourDiscount = view;
    view = finder.findRequiredView(source, R.id.tv_HourDiscount, "field 'hourDiscount'");
    target.hourDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_DMGDesc, "field 'DMGDesc'");
    target.DMGDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_main_item, "field 'mainItem'");
    target.mainItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_price, "field 'viewPrice'");
    target.viewPrice = view;
  }

  /**
   * reset must cover the same fields as inject, or a field added to only one of them stays bound
   * after reset.
   */
  public static void reset(MaintanceListAdapter.ViewHolder target) {
    target.title = null;
    target.price = null;
    target.mtList = null;
    target.viewDMGDesc = null;
    target.viewHourDiscount = null;
    target.hourDiscount = null;
    target.DMGDesc = null;
    target.mainItem = null;
    target.viewPrice = null;
  }
}
