/*
 * Assigns CompassActivity's back button and CompassView fields from their ids in a source view,
 * and sets them back to null in unbind. The one-argument constructor searches the window's decor
 * view, so the compass layout must already be set; calling unbind a second time throws
 * IllegalStateException.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velteno.brightest.flashlight.led.Light.views.CompassView;

public class CompassActivity_ViewBinding implements Unbinder {
  private CompassActivity target;

  public CompassActivity_ViewBinding(CompassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompassActivity_ViewBinding(CompassActivity target, View source) {
    this.target = target;

    target.activityCompassBackImg = Utils.findRequiredViewAsType(source, R.id.activity_compass_back_img, "field 'activityCompassBackImg'", ImageView.class);
    target.activityCompasssImg = Utils.findRequiredViewAsType(source, R.id.activity_compasss_img, "field 'activityCompasssImg'", CompassView.class);
  }

  @Override
  public void unbind() {
    CompassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityCompassBackImg = null;
    target.activityCompasssImg = null;
  }
}
