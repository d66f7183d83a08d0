/*
 * Loads the next qr_status 0 page for MyPreVisitorListFragment when its scroll view reaches the
 * bottom, raising the fragment's page field first so the response is appended, not treated as page
 * 1.
 */
package com.solnevex.community.fragment.newUI.visitors.child;

import androidx.core.widget.NestedScrollView;

class PreVisitorScrollListener implements NestedScrollView.OnScrollChangeListener {
    final MyPreVisitorListFragment owner;

    PreVisitorScrollListener(MyPreVisitorListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Bottom means scrollY equals content height minus viewport height, e.g. 2400 - 1800 =
        // 600; the test is exact equality.
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            if (!owner.isEnd){
                owner.page++;
                owner.loadVisitorsPaging(owner.page,"0");
            }
        }
    }
}
