/* Stand-in for ViewPagerIndicator's LinePageIndicator (com.viewpagerindicator), whose served
 * release lacks setPageCount: a row of short lines, one per page, the current page's line in the
 * selected colour. setPageCount fixes the number of lines for a pager whose adapter reports an
 * endless count; the current item is then shown modulo that number. */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one short line per page, centred, with the current page's line in the selected colour;
 * unlike the library's indicator, it never draws more lines than fit the width, measures for at
 * most 100, shows the current item modulo the line count, and handles no touches.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineWidth;
    private final float mGapWidth;

    private ViewPager mViewPager;
    private int mPageCount = -1;
    private int mCurrentPage;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        mPaintSelected.setColor(0xFFFFFFFF);
        mPaintUnselected.setColor(0xFF888888);
        setStrokeWidth(density);
    }

    /** Follows the pager's page changes (as its OnPageChangeListener). */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // A pager without an adapter is accepted here, whereas the library rejects it with an
        // exception.
        viewPager.setOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    /** Number of lines to draw; unset, the adapter's count is used. */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (mPageCount >= 0) {
            return mPageCount;
        }
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setSelectedColor(int color) {
        mPaintSelected.setColor(color);
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mPaintUnselected.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mPaintSelected.setStrokeWidth(width);
        mPaintUnselected.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Never more lines than fit, whatever count the adapter reports.
        int fit = (int) ((available + mGapWidth) / (mLineWidth + mGapWidth));
        count = Math.min(count, fit);
        if (count <= 0) {
            return;
        }
        int selected = mCurrentPage % count;
        float total = count * mLineWidth + (count - 1) * mGapWidth;
        float left = getPaddingLeft() + (available - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * (mLineWidth + mGapWidth);
            canvas.drawLine(x, y, x + mLineWidth, y, i == selected ? mPaintSelected : mPaintUnselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(0, Math.min(getPageCount(), 100));
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * mLineWidth + Math.max(0, count - 1) * mGapWidth);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom()
                + mPaintSelected.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
