// Stand-in for the Android-SpinKit library's SpriteFactory (not served by any registry). Every style is drawn
// as a ring of dots whose brightness runs round the circle; the styles differ only in dot count.
package com.github.ybq.android.spinkit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {

    public static Sprite create(Style style) {
        return new DotRing(style.ordinal() % 2 == 0 ? 8 : 12);
    }

    static class DotRing extends Sprite {
        private final int mDots;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DotRing(int dots) {
            mDots = dots;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float radius = Math.min(b.width(), b.height()) / 2f;
            float dot = radius / 6f;
            float head = getProgress() * mDots;
            for (int i = 0; i < mDots; i++) {
                float age = (head - i + mDots) % mDots / mDots;
                mPaint.setColor(getColor());
                mPaint.setAlpha((int) (getAlpha() * (1f - age)));
                double angle = 2 * Math.PI * i / mDots;
                canvas.drawCircle(b.exactCenterX() + (float) Math.sin(angle) * (radius - dot),
                        b.exactCenterY() - (float) Math.cos(angle) * (radius - dot), dot, mPaint);
            }
        }
    }
}
