/*
 * Adds verticalSpaceHeight pixels below RecyclerView rows. With updateData false, the last adapter
 * item gets no gap, so the list ends flush with its bottom. With it true, every item gets the gap,
 * the last one included.
 */
package com.solnevex.community.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    int verticalSpaceHeight;
    boolean updateData;

    public SpaceDecoration(int verticalSpaceHeight, boolean updateData) {
        this.verticalSpaceHeight = verticalSpaceHeight;
        this.updateData = updateData;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if(!updateData) {
            // In a list of five items, positions 0 to 3 get the gap and position 4 does not.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = verticalSpaceHeight;
            }
        } else {
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
