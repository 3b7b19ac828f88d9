/*
 * Draws a white filled triangle pointing right, with its size fixed from the screen density at
 * construction; alpha and colour filter both go to its one paint and redraw it.
 */
package com.bribetra.sdk.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A play button: one solid light triangle, centred in the bounds, 48 dp high or less.
 */
public final class PlayButtonDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float size;

    public PlayButtonDrawable(Context context) {
        // The cap in pixels is 48 dp times the density; for example, density 2 gives 96 px.
        this.size = 48 * context.getResources().getDisplayMetrics().density;
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        // The height is the smallest of the cap and the two bound sides; for example, bounds of
        // 200x60 at density 2 give min(96, 60) = 60.
        float height = Math.min(this.size, Math.min(bounds.width(), bounds.height()));
        // The width of an equilateral triangle standing on its side.
        float width = height * 0.866f;
        // Subtracting half the width and half the height centres the triangle; a height of 60
        // gives a width of 51.96, so left is centreX - 25.98.
        float left = bounds.exactCenterX() - width / 2;
        float top = bounds.exactCenterY() - height / 2;
        Path path = new Path();
        path.moveTo(left, top);
        // The tip sits at the right edge on the vertical centre line, so the triangle points
        // right.
        path.lineTo(left + width, bounds.exactCenterY());
        path.lineTo(left, top + height);
        path.close();
        canvas.drawPath(path, this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // The anti-aliased edges and any alpha below 255 leave partly transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
