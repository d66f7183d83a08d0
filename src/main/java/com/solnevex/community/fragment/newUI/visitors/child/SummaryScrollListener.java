/*
 * Loads the next qr_status 1 page for MyVisitorSummaryListFragment when its scroll view reaches
 * the bottom, raising the fragment's page field first so the response is appended to the list, not
 * treated as page 1.
 */
package com.solnevex.community.fragment.newUI.visitors.child;

import androidx.core.widget.NestedScrollView;

class SummaryScrollListener implements NestedScrollView.OnScrollChangeListener {
    final MyVisitorSummaryListFragment owner;

    SummaryScrollListener(MyVisitorSummaryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Bottom means scrollY equals content height minus viewport height, e.g. 3000 - 2000 =
        // 1000; the test is exact equality.
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            if (!owner.isEnd){
                owner.page++;
                owner.loadVisitorsPaging(owner.page,"1");
            }
        }
    }
}
