/*
 * Connects ScreenActivity's four @BindView fields to their views by resource id, looking them up
 * in the given source view or in the window's decor view. unbind clears the same fields and
 * forgets the target, so a second call throws IllegalStateException.
 */
package com.velteno.brightest.flashlight.led.Light;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScreenActivity_ViewBinding implements Unbinder {
    private ScreenActivity target;

    public ScreenActivity_ViewBinding(ScreenActivity target) {
        // The decor view is the root of the activity's window, so the content layout must already
        // be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public ScreenActivity_ViewBinding(ScreenActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or has another view type, and the quoted field
        // name is used in that failure message.
        target.activityScreenGridview = Utils.findRequiredViewAsType(source, R.id.activity_screen_gridview, "field 'activityScreenGridview'", GridView.class);
        target.activityScreenMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_screen_main_layout, "field 'activityScreenMainLayout'", LinearLayout.class);
        target.activityScreenReturnImg = Utils.findRequiredViewAsType(source, R.id.activity_screen_return_img, "field 'activityScreenReturnImg'", ImageView.class);
        target.activityScreenTipLayout = Utils.findRequiredViewAsType(source, R.id.activity_screen_tip_layout, "field 'activityScreenTipLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ScreenActivity target = this.target;
        // Clearing the target first makes any later unbind call fail here instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityScreenGridview = null;
        target.activityScreenMainLayout = null;
        target.activityScreenReturnImg = null;
        target.activityScreenTipLayout = null;
    }
}
