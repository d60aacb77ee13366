/*
 * Image view that draws its drawable rotated about the view's centre by an externally set angle.
 * setRotationDegrees stores the angle and invalidates, and onDraw rotates the canvas between save
 * and restore so the rotation does not leak into later drawing.
 */
package com.velteno.brightest.flashlight.led.Light.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassView extends ImageView {

    private Drawable dialDrawable = null;
    private float rotationDegrees = 0f;

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CompassView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable and its bounds are captured on the first draw only, so a later image or
        // size change is not picked up.
        if(dialDrawable==null){
            dialDrawable = getDrawable();
            dialDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
        canvas.save();
        // Integer division places the pivot, so a 301 by 200 view pivots at (150, 100).
        canvas.rotate(rotationDegrees, getWidth() / 2, getHeight() / 2);
        dialDrawable.draw(canvas);
        canvas.restore();
    }

    public void setRotationDegrees(float degrees){
        this.rotationDegrees = degrees;
        this.invalidate();
    }
}
