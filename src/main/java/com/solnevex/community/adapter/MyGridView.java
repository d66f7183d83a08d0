/*
 * A GridView that, when its layout height is wrap_content, measures with a very large AT_MOST
 * height. All rows are then measured and the view takes its full content height. Any other layout
 * height measures normally.
 */
package com.solnevex.community.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
        super( context );
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // For wrap content: any other layout_height values just return heightMeasureSpec.
        if ( this.getLayoutHeight() == ViewGroup.LayoutParams.WRAP_CONTENT  ) {
        	// Integer.MAX_VALUE >> 2 is the largest size that fits in the 30 bits a MeasureSpec
        	// keeps for size, since its top two bits hold the mode.
        	heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);;
        }
      
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    /**
     * Get the height from the layout params.<br>
     * -2 means ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    private int getLayoutHeight() {
        ViewGroup.LayoutParams params = this.getLayoutParams();        
        return params.height;
    }
}
