/* Stand-in for AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager), which no registry
 * serves: a ViewPager whose Handler turns to the next page every interval (back to the first
 * after the last), that pauses while touched when told to, and that can speed up or slow down
 * the scroll that settles a swipe. */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private static final int MSG_SCROLL = 0;

    private long mInterval = DEFAULT_INTERVAL;
    private boolean mStopScrollWhenTouch = true;
    private boolean mBorderAnimation = true;
    private double mSwipeScrollFactor = 1.0;

    private boolean mAutoScroll;
    private boolean mStoppedByTouch;
    private boolean mStoppedByDetach;
    private DurationScroller mScroller;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && mAutoScroll) {
                scrollOnce();
                sendScrollMessage();
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller(context);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        mStopScrollWhenTouch = stopScrollWhenTouch;
    }

    /** Multiplies the duration of the scroll that settles a swipe. */
    public void setSwipeScrollDurationFactor(double factor) {
        mSwipeScrollFactor = factor;
        if (mScroller != null) {
            mScroller.factor = factor;
        }
    }

    /** Whether the turn from the last page back to the first is animated. */
    public void setBorderAnimation(boolean borderAnimation) {
        mBorderAnimation = borderAnimation;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        sendScrollMessage();
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeMessages(MSG_SCROLL);
    }

    /** Turns to the next page now. */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        if (mScroller != null) {
            // Auto turns always run at factor 1.0 here; the real pager scales them by its own
            // auto-scroll duration factor.
            mScroller.factor = 1.0;
        }
        // Always turns forward and always wraps; the real pager can be set to turn left or to stop
        // at the end.
        int next = getCurrentItem() + 1;
        if (next >= count) {
            setCurrentItem(0, mBorderAnimation);
        } else {
            setCurrentItem(next, true);
        }
        if (mScroller != null) {
            mScroller.factor = mSwipeScrollFactor;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mStopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && mAutoScroll) {
                mStoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && mStoppedByTouch) {
                mStoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStoppedByDetach) {
            mStoppedByDetach = false;
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAutoScroll) {
            mStoppedByDetach = true;
            stopAutoScroll();
        }
        super.onDetachedFromWindow();
    }

    private void sendScrollMessage() {
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, mInterval);
    }

    /** Puts a DurationScroller in place of the pager's own Scroller; without it the factor has no effect. */
    private void installScroller(Context context) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            mScroller = new DurationScroller(context);
            field.set(this, mScroller);
        } catch (Exception e) {
            mScroller = null;
        }
    }

    /** A Scroller that stretches or shrinks the duration of every scroll by a factor. */
    private static class DurationScroller extends Scroller {

        private static final Interpolator EASE_OUT = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };

        double factor = 1.0;

        DurationScroller(Context context) {
            super(context, EASE_OUT);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) Math.max(0, Math.round(duration * factor)));
        }
    }
}
