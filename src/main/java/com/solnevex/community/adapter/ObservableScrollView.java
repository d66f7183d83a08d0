package com.solnevex.community.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

/**
 * Custom ScrollView that allows for detection of
 * when the user has scrolled to the top, or to the
 * bottom of the scrollable view.
 *
 */
public class ObservableScrollView extends ScrollView {
    
    private ScrollViewListener scrollViewListener = null;
 
    public ObservableScrollView(Context context) {
        super(context);
    }
 
    public ObservableScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
 
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
 
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
    	
        // We take the last child in the scroll view
        View view = (View) getChildAt(getChildCount()-1);
        // Distance from the visible bottom to the last child's bottom. With bottom 2000, height
        // 800 and scrollY 1160, diff is 40, so onScrollEnded fires.
        int diff = (view.getBottom()-(getHeight()+getScrollY()));
        Log.e("dana", "diff "+diff+" "+view.getBottom()+" "+ getScrollY());
        // if diff is below 50, the bottom has (nearly) been reached
        if (diff < 50) {
        	 if(scrollViewListener != null) {
	            scrollViewListener.onScrollEnded(this, l, t, oldl, oldt);
	        }
        } else {
        	
        		// Top is reported only when not near the end. Content less than 50 px taller than
        		// the view always reports ended, never top.
        		if(scrollViewListener != null && getScrollY()<=0) {
    	            scrollViewListener.onScrollTop(this, l, t, oldl, oldt);
    	        }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
 
}
