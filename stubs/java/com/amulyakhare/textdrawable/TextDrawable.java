/* Stand-in for TextDrawable (com.amulyakhare.textdrawable), which no registry serves: a Drawable
 * that fills its bounds with a colour and draws a text centred on it, configured through
 * builder().beginConfig()...endConfig().buildRect(text, color). */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * This stub extends Drawable, while the library's TextDrawable extends ShapeDrawable.
 */
public class TextDrawable extends Drawable {

    private final String mText;
    private final int mColor;
    private final int mFontSize;
    private final Paint mFillPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, String text, int color) {
        mText = text;
        mColor = color;
        mFontSize = builder.mFontSize;
        mFillPaint.setColor(color);
        mFillPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(builder.mTextColor);
        mTextPaint.setTypeface(builder.mFont);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, mFillPaint);
        if (mText == null || mText.length() == 0) {
            return;
        }
        // With no font size set, the text takes half the shorter side.
        mTextPaint.setTextSize(mFontSize > 0 ? mFontSize : Math.min(r.width(), r.height()) / 2f);
        float baseline = r.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, r.exactCenterX(), baseline, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mFillPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mFillPaint.setColorFilter(cf);
        mTextPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Configuration (between beginConfig and endConfig) and the shape to build. */
    public static class Builder {

        private int mTextColor = 0xFFFFFFFF;
        private Typeface mFont = Typeface.DEFAULT;
        private int mFontSize = -1;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder useFont(Typeface font) {
            mFont = font;
            return this;
        }

        /** Text size in pixels. */
        public Builder fontSize(int size) {
            mFontSize = size;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
