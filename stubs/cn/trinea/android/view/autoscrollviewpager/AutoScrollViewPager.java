// Stand-in for cn.trinea android-auto-scroll-view-pager (not served by any registry): a ViewPager
// that moves to the next page (wrapping to the first) every interval once started.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts scrolling; the first move comes after delayTimeInMills, then one every interval. */
    public void startAutoScroll(int delayTimeInMills) {
        handler.removeCallbacks(step);
        handler.postDelayed(step, delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(step);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
