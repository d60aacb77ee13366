/*
 * Wires MainFragment's view fields to views in its inflated layout and sends taps on the alarm,
 * compass, screen and SOS tiles and on the switch image to MainFragment.onClick. The constructor
 * does every lookup at once and throws if a required view is missing or has the wrong type, so a
 * layout change must keep each ID. It holds the five clickable views in its own fields so that
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind; a null target marks the binding as already undone.
   */
  private MainFragment target;

  /**
   * The five clickable views, kept only so that unbind can remove their listeners.
   */
  private View view2131820809;

  private View view2131820812;

  private View view2131820820;

  private View view2131820824;

  private View view2131820816;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the ID under source and casts the view, naming the field in
    // the error if either step fails.
    target.mainGreenPartLayout = Utils.findRequiredViewAsType(source, R.id.main_green_part_layout, "field 'mainGreenPartLayout'", LinearLayout.class);
    target.mainGridAlarmItemImg = Utils.findRequiredViewAsType(source, R.id.main_grid_alarm_item_img, "field 'mainGridAlarmItemImg'", ImageView.class);
    // For clickable views the lookup and the cast are split, so the raw view can be stored and
    // given a listener; the description names both the field and onClick for the error message.
    view = Utils.findRequiredView(source, R.id.main_grid_alarm_item_layout, "field 'mainGridAlarmItemLayout' and method 'onClick'");
    target.mainGridAlarmItemLayout = Utils.castView(view, R.id.main_grid_alarm_item_layout, "field 'mainGridAlarmItemLayout'", LinearLayout.class);
    view2131820809 = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick; the clicked view is
    // passed on so that onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainGridCompassItemContainer = Utils.findRequiredViewAsType(source, R.id.main_grid_compass_item_container, "field 'mainGridCompassItemContainer'", LinearLayout.class);
    target.mainGridCompassItemImg = Utils.findRequiredViewAsType(source, R.id.main_grid_compass_item_img, "field 'mainGridCompassItemImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_grid_compass_item_layout, "field 'mainGridCompassItemLayout' and method 'onClick'");
    target.mainGridCompassItemLayout = Utils.castView(view, R.id.main_grid_compass_item_layout, "field 'mainGridCompassItemLayout'", LinearLayout.class);
    view2131820812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainGridCompassItemText = Utils.findRequiredViewAsType(source, R.id.main_grid_compass_item_text, "field 'mainGridCompassItemText'", TextView.class);
    target.mainGridScreenItemContainer = Utils.findRequiredViewAsType(source, R.id.main_grid_screen_item_container, "field 'mainGridScreenItemContainer'", LinearLayout.class);
    target.mainGridScreenItemImg = Utils.findRequiredViewAsType(source, R.id.main_grid_screen_item_img, "field 'mainGridScreenItemImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_grid_screen_item_layout, "field 'mainGridScreenItemLayout' and method 'onClick'");
    target.mainGridScreenItemLayout = Utils.castView(view, R.id.main_grid_screen_item_layout, "field 'mainGridScreenItemLayout'", LinearLayout.class);
    view2131820820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainGridSosItemContainer = Utils.findRequiredViewAsType(source, R.id.main_grid_sos_item_container, "field 'mainGridSosItemContainer'", LinearLayout.class);
    target.mainGridSosItemImg = Utils.findRequiredViewAsType(source, R.id.main_grid_sos_item_img, "field 'mainGridSosItemImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_grid_sos_item_layout, "field 'mainGridSosItemLayout' and method 'onClick'");
    target.mainGridSosItemLayout = Utils.castView(view, R.id.main_grid_sos_item_layout, "field 'mainGridSosItemLayout'", LinearLayout.class);
    view2131820816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainGridSosItemTv = Utils.findRequiredViewAsType(source, R.id.main_grid_sos_item_tv, "field 'mainGridSosItemTv'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    // The switch image follows the same path as the tiles, so both onClick and unbind cover it.
    view = Utils.findRequiredView(source, R.id.main_switch_button_img, "field 'mainSwitchButtonImg' and method 'onClick'");
    target.mainSwitchButtonImg = Utils.castView(view, R.id.main_switch_button_img, "field 'mainSwitchButtonImg'", ImageView.class);
    view2131820824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.whitePartLayout = Utils.findRequiredViewAsType(source, R.id.white_part_layout, "field 'whitePartLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second call throws; MainFragment.onDestroyView avoids this by nulling its unbinder after
    // one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's delayed icon-reset runnables find null and do
    // nothing.
    target.mainGreenPartLayout = null;
    target.mainGridAlarmItemImg = null;
    target.mainGridAlarmItemLayout = null;
    target.mainGridCompassItemContainer = null;
    target.mainGridCompassItemImg = null;
    target.mainGridCompassItemLayout = null;
    target.mainGridCompassItemText = null;
    target.mainGridScreenItemContainer = null;
    target.mainGridScreenItemImg = null;
    target.mainGridScreenItemLayout = null;
    target.mainGridSosItemContainer = null;
    target.mainGridSosItemImg = null;
    target.mainGridSosItemLayout = null;
    target.mainGridSosItemTv = null;
    target.mainLayout = null;
    target.mainSwitchButtonImg = null;
    target.whitePartLayout = null;

    // Listeners are removed so the views stop pointing back at the fragment through their click
    // callbacks.
    view2131820809.setOnClickListener(null);
    view2131820809 = null;
    view2131820812.setOnClickListener(null);
    view2131820812 = null;
    view2131820820.setOnClickListener(null);
    view2131820820 = null;
    view2131820824.setOnClickListener(null);
    view2131820824 = null;
    view2131820816.setOnClickListener(null);
    view2131820816 = null;
  }
}
