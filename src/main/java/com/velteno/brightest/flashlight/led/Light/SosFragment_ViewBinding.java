/*
 * Links SosFragment's annotated fields and its click handler to the views of an inflated layout,
 * and undoes that link on request. The constructor looks up each view by id, casts it to the
 * field's type and stores it in the fragment. The back image, the nine speed layouts and the SOS
 * layout also get a listener that forwards to the fragment's onClick, and they are kept in private
 * fields. unbind nulls the fragment's view fields and then removes each stored listener. A binding
 * can be unbound only once.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SosFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It is null after unbind, and that null marks the binding
   * as already cleared.
   */
  private SosFragment target;

  /**
   * Each of these fields keeps one clickable view so that unbind can detach its listener after the
   * fragment's fields are cleared.
   */
  private View view2131820850;

  private View view2131820827;

  private View view2131820829;

  private View view2131820831;

  private View view2131820834;

  private View view2131820836;

  private View view2131820838;

  private View view2131820841;

  private View view2131820843;

  private View view2131820845;

  private View view2131820848;

  /**
   * Runs inside ButterKnife.bind(this, rootView), where source is the inflated root. A missing id
   * or a wrong view type throws at once and names the field in the message, so the layout and the
   * fields must stay in step.
   */
  public SosFragment_ViewBinding(final SosFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // description string goes into that message.
    view = Utils.findRequiredView(source, R.id.activity_sos_back_img, "field 'activitySosBackImg' and method 'onClick'");
    // castView checks the view against ImageView and fails with the field name if it is another
    // type.
    target.activitySosBackImg = Utils.castView(view, R.id.activity_sos_back_img, "field 'activitySosBackImg'", ImageView.class);
    view2131820850 = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs.
    // It then forwards p0, the tapped view, to onClick, whose switch on the view id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sos_num_1_img, "field 'activitySosNum1Img' and method 'onClick'");
    target.activitySosNum1Img = Utils.castView(view, R.id.activity_sos_num_1_img, "field 'activitySosNum1Img'", LinearLayout.class);
    view2131820827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Labels get no listener, so each is fetched and cast in one step and not kept for listener
    // removal.
    target.activitySosNum1Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_1_tv, "field 'activitySosNum1Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_2_img, "field 'activitySosNum2Img' and method 'onClick'");
    target.activitySosNum2Img = Utils.castView(view, R.id.activity_sos_num_2_img, "field 'activitySosNum2Img'", LinearLayout.class);
    view2131820829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum2Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_2_tv, "field 'activitySosNum2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_3_img, "field 'activitySosNum3Img' and method 'onClick'");
    target.activitySosNum3Img = Utils.castView(view, R.id.activity_sos_num_3_img, "field 'activitySosNum3Img'", LinearLayout.class);
    view2131820831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum3Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_3_tv, "field 'activitySosNum3Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_4_img, "field 'activitySosNum4Img' and method 'onClick'");
    target.activitySosNum4Img = Utils.castView(view, R.id.activity_sos_num_4_img, "field 'activitySosNum4Img'", LinearLayout.class);
    view2131820834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum4Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_4_tv, "field 'activitySosNum4Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_5_img, "field 'activitySosNum5Img' and method 'onClick'");
    target.activitySosNum5Img = Utils.castView(view, R.id.activity_sos_num_5_img, "field 'activitySosNum5Img'", LinearLayout.class);
    view2131820836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum5Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_5_tv, "field 'activitySosNum5Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_6_img, "field 'activitySosNum6Img' and method 'onClick'");
    target.activitySosNum6Img = Utils.castView(view, R.id.activity_sos_num_6_img, "field 'activitySosNum6Img'", LinearLayout.class);
    view2131820838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum6Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_6_tv, "field 'activitySosNum6Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_7_img, "field 'activitySosNum7Img' and method 'onClick'");
    target.activitySosNum7Img = Utils.castView(view, R.id.activity_sos_num_7_img, "field 'activitySosNum7Img'", LinearLayout.class);
    view2131820841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum7Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_7_tv, "field 'activitySosNum7Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_8_img, "field 'activitySosNum8Img' and method 'onClick'");
    target.activitySosNum8Img = Utils.castView(view, R.id.activity_sos_num_8_img, "field 'activitySosNum8Img'", LinearLayout.class);
    view2131820843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum8Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_8_tv, "field 'activitySosNum8Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sos_num_9_img, "field 'activitySosNum9Img' and method 'onClick'");
    target.activitySosNum9Img = Utils.castView(view, R.id.activity_sos_num_9_img, "field 'activitySosNum9Img'", LinearLayout.class);
    view2131820845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNum9Tv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_9_tv, "field 'activitySosNum9Tv'", TextView.class);
    // The SOS layout shares the same forwarding listener as the speed buttons, and onClick tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.activity_sos_num_sos_img, "field 'activitySosNumSosImg' and method 'onClick'");
    target.activitySosNumSosImg = Utils.castView(view, R.id.activity_sos_num_sos_img, "field 'activitySosNumSosImg'", LinearLayout.class);
    view2131820848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySosNumSosTv = Utils.findRequiredViewAsType(source, R.id.activity_sos_num_sos_tv, "field 'activitySosNumSosTv'", TextView.class);
    // mainSosLayout is required too, so a layout without main_sos_layout fails here even though it
    // gets no click listener.
    target.mainSosLayout = Utils.findRequiredViewAsType(source, R.id.main_sos_layout, "field 'mainSosLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below can still reach the
    // fragment.
    SosFragment target = this.target;
    // A second unbind finds target null and throws, which is why SosFragment nulls its Unbinder
    // after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields cleared first, any later highlightSosNumber call on this fragment fails with
    // NullPointerException instead of touching detached views.
    target.activitySosBackImg = null;
    target.activitySosNum1Img = null;
    target.activitySosNum1Tv = null;
    target.activitySosNum2Img = null;
    target.activitySosNum2Tv = null;
    target.activitySosNum3Img = null;
    target.activitySosNum3Tv = null;
    target.activitySosNum4Img = null;
    target.activitySosNum4Tv = null;
    target.activitySosNum5Img = null;
    target.activitySosNum5Tv = null;
    target.activitySosNum6Img = null;
    target.activitySosNum6Tv = null;
    target.activitySosNum7Img = null;
    target.activitySosNum7Tv = null;
    target.activitySosNum8Img = null;
    target.activitySosNum8Tv = null;
    target.activitySosNum9Img = null;
    target.activitySosNum9Tv = null;
    target.activitySosNumSosImg = null;
    target.activitySosNumSosTv = null;
    target.mainSosLayout = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through the views. Each field is then nulled.
    view2131820850.setOnClickListener(null);
    view2131820850 = null;
    view2131820827.setOnClickListener(null);
    view2131820827 = null;
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
    view2131820831.setOnClickListener(null);
    view2131820831 = null;
    view2131820834.setOnClickListener(null);
    view2131820834 = null;
    view2131820836.setOnClickListener(null);
    view2131820836 = null;
    view2131820838.setOnClickListener(null);
    view2131820838 = null;
    view2131820841.setOnClickListener(null);
    view2131820841 = null;
    view2131820843.setOnClickListener(null);
    view2131820843 = null;
    view2131820845.setOnClickListener(null);
    view2131820845 = null;
    view2131820848.setOnClickListener(null);
    view2131820848 = null;
  }
}
