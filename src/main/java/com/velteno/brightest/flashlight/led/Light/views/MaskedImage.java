/*
 * Abstract image view that shows its drawable only where a subclass-supplied mask bitmap is
 * opaque. onDraw draws the drawable into an offscreen layer, then draws the mask over it with
 * DST_IN. DST_IN keeps the destination pixels scaled by the mask's alpha, and restoring the layer
 * composites the result onto the view. The mask is built lazily through createMask and rebuilt
 * after it has been recycled.
 */
package com.velteno.brightest.flashlight.led.Light.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

    private Bitmap maskBitmap;
    private Paint maskPaint;
    private static final Xfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MaskedImage(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * The returned bitmap is drawn unscaled at (0, 0), so it lines up with the drawable only when
     * it matches the view's width and height.
     */
    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable;

        // With no drawable set, nothing is drawn and the view stays blank.
        if (getDrawable() == null)
            return;
        try {
            if (maskPaint == null) {
                maskPaint = new Paint();
                // Filtering is off so the mask's pixels are applied exactly as drawn.
                maskPaint.setFilterBitmap(false);
                maskPaint.setXfermode(maskMode);
            }

            drawable = getDrawable();
            // The separate layer confines DST_IN to the drawable's pixels; without it, the mask
            // would also cut into whatever was already drawn beneath this view.
            int layerId = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);

            if ((maskBitmap == null) || (maskBitmap.isRecycled()))
                maskBitmap = createMask();

            canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, maskPaint);
            canvas.restoreToCount(layerId);
        } catch (Exception e) {
            // Any exception while drawing is only printed, so the frame is skipped rather than
            // crashing the view.
            System.out.println("Attempting to draw with recycled bitmap. View ID = ");
        }
    }
}
