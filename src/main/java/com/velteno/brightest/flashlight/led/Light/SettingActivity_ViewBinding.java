/*
 * Connects SettingActivity to its views. The constructor finds each required view by id, casts it
 * into the activity's matching field, and gives each clickable view a DebouncingOnClickListener
 * that forwards to target.onClick. Each clickable view is also kept in one of the
 * view2131820745-style fields so that unbind can detach its listener later. unbind clears the
 * activity's fields and the listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; null means the bindings have already been cleared.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove this view's listener. There is one such field for each of the
   * twelve clickable views.
   */
  private View view2131820745;

  private View view2131820747;

  private View view2131820746;

  private View view2131820749;

  private View view2131820748;

  private View view2131820751;

  private View view2131820750;

  private View view2131820757;

  private View view2131820752;

  private View view2131820753;

  private View view2131820754;

  private View view2131820755;

  /**
   * Searches from the window's decor view, so the activity's content has to be in place before
   * this runs, or the lookups fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is of the wrong
    // type. The description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.activity_setting_back_img, "field 'activitySettingBackImg' and method 'onClick'");
    target.activitySettingBackImg = Utils.castView(view, R.id.activity_setting_back_img, "field 'activitySettingBackImg'", ImageView.class);
    view2131820745 = view;
    // The debouncing listener ignores clicks fired in quick succession, then passes the view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_call_checkbox, "field 'settingCallCheckbox' and method 'onClick'");
    target.settingCallCheckbox = Utils.castView(view, R.id.setting_call_checkbox, "field 'settingCallCheckbox'", CheckBox.class);
    view2131820747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_call_layout, "field 'settingCallLayout' and method 'onClick'");
    target.settingCallLayout = Utils.castView(view, R.id.setting_call_layout, "field 'settingCallLayout'", LinearLayout.class);
    view2131820746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sms_checkbox, "field 'settingSmsCheckbox' and method 'onClick'");
    target.settingSmsCheckbox = Utils.castView(view, R.id.setting_sms_checkbox, "field 'settingSmsCheckbox'", CheckBox.class);
    view2131820749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sms_layout, "field 'settingSmsLayout' and method 'onClick'");
    target.settingSmsLayout = Utils.castView(view, R.id.setting_sms_layout, "field 'settingSmsLayout'", LinearLayout.class);
    view2131820748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sound_checkbox, "field 'settingSoundCheckbox' and method 'onClick'");
    target.settingSoundCheckbox = Utils.castView(view, R.id.setting_sound_checkbox, "field 'settingSoundCheckbox'", CheckBox.class);
    view2131820751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sound_layout, "field 'settingSoundLayout' and method 'onClick'");
    target.settingSoundLayout = Utils.castView(view, R.id.setting_sound_layout, "field 'settingSoundLayout'", LinearLayout.class);
    view2131820750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remove-ads row is both a field (hidden after purchase) and a click source (starts the
    // purchase).
    view = Utils.findRequiredView(source, R.id.remove_ads_layout, "field 'remove_ads_layout' and method 'onClick'");
    target.remove_ads_layout = Utils.castView(view, R.id.remove_ads_layout, "field 'remove_ads_layout'", LinearLayout.class);
    view2131820757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is bound as a field only, with no listener, so it has no stored view and no
    // entry in the unbind cleanup.
    target.remove_ads_layout_divider = Utils.findRequiredView(source, R.id.remove_ads_layout_divider, "field 'remove_ads_layout_divider'");
    // The four rows from here on have no field in the activity. They are looked up only to attach
    // a listener, which is why the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.more_app_layout, "method 'onClick'");
    view2131820752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onClick'");
    view2131820753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClick'");
    view2131820754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "method 'onClick'");
    view2131820755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target straight after this check makes any later unbind fail here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity stops referring to these views.
    target.activitySettingBackImg = null;
    target.settingCallCheckbox = null;
    target.settingCallLayout = null;
    target.settingSmsCheckbox = null;
    target.settingSmsLayout = null;
    target.settingSoundCheckbox = null;
    target.settingSoundLayout = null;
    target.remove_ads_layout = null;
    target.remove_ads_layout_divider = null;

    // Each stored view drops its listener, which refers to target, and then the view reference
    // itself is cleared.
    view2131820745.setOnClickListener(null);
    view2131820745 = null;
    view2131820747.setOnClickListener(null);
    view2131820747 = null;
    view2131820746.setOnClickListener(null);
    view2131820746 = null;
    view2131820749.setOnClickListener(null);
    view2131820749 = null;
    view2131820748.setOnClickListener(null);
    view2131820748 = null;
    view2131820751.setOnClickListener(null);
    view2131820751 = null;
    view2131820750.setOnClickListener(null);
    view2131820750 = null;
    view2131820757.setOnClickListener(null);
    view2131820757 = null;
    view2131820752.setOnClickListener(null);
    view2131820752 = null;
    view2131820753.setOnClickListener(null);
    view2131820753 = null;
    view2131820754.setOnClickListener(null);
    view2131820754 = null;
    view2131820755.setOnClickListener(null);
    view2131820755 = null;
  }
}
