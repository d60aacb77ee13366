/*
 * Assigns AlarmActivity's two bound view fields by looking up their ids in a source view, and sets
 * them back to null in unbind. The one-argument constructor uses the window's decor view as the
 * source, so the layout must already be set when it runs.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  public AlarmActivity_ViewBinding(AlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the id is missing or the view has
    // another type.
    target.activityAlarmLayout = Utils.findRequiredViewAsType(source, R.id.activity_alarm_layout, "field 'activityAlarmLayout'", LinearLayout.class);
    target.activityAlarmReturnImg = Utils.findRequiredViewAsType(source, R.id.activity_alarm_return_img, "field 'activityAlarmReturnImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    // A second call to unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityAlarmLayout = null;
    target.activityAlarmReturnImg = null;
  }
}
