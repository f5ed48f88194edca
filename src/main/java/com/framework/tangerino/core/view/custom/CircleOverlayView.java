/*
 * Covers its child views with an opaque layer in the primary color that has a transparent circle
 * cut out of its center. The layer is drawn once into a cached bitmap and then copied over the
 * children on every draw. onLayout drops the cache, and the next dispatchDraw rebuilds it at the
 * new size, so the hole stays centered after any resize.
 */
package com.framework.tangerino.core.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.framework.tangerino.R;

/**
 * Class responsible for creating a modified overlay view that is transparent where the object should be.
 */
public class CircleOverlayView extends LinearLayout {

  /**
   * Cached overlay sized to the view; null means it must be rebuilt before the next draw.
   */
  private Bitmap bitmap;

  public CircleOverlayView(Context context) {
    super(context);
  }

  public CircleOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Rebuilt lazily here because getWidth and getHeight are only meaningful once layout has run.
    if (bitmap == null) {
      createWindowFrame();
    }
    canvas.drawBitmap(bitmap, 0, 0, null);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Cleared on every layout pass so a size change never draws a bitmap of the old dimensions.
    bitmap = null;
  }

  /**
   * Modify the canvas by adding a transparent circular area where the object is.
   */
  protected void createWindowFrame() {
    bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas osCanvas     = new Canvas(bitmap);
    RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

    Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    outerPaint.setColor(getResources().getColor(R.color.colorPrimary));

    osCanvas.drawRect(outerRectangle, outerPaint);

    outerPaint.setColor(Color.TRANSPARENT);
    // SRC_OUT keeps the source only where the destination is empty, so drawing a transparent color
    // over the opaque fill leaves fully transparent pixels inside the circle.
    outerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

    // Center uses integer division, e.g. a 1081 by 1920 view gives center (540, 960).
    osCanvas.drawCircle(getWidth()/2, getHeight()/2, getResources().getDimensionPixelSize(R.dimen.radius), outerPaint);
  }

  // Always reports edit mode
  @Override
  public boolean isInEditMode() {
    return true;
  }
}
