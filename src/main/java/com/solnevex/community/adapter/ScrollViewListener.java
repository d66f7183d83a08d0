package com.solnevex.community.adapter;

/**
 * Simple callback class to notify activity
 * when the ScrollView has been scrolled to the
 * bottom or to the top.
 *
 */
public interface ScrollViewListener {
    /**
     * Fires on every scroll change within 50 px of the bottom, not once.
     */
    void onScrollEnded(ObservableScrollView scrollView,
            int x, int y, int oldx, int oldy);
    /**
     * Fires when scrollY is at or below zero and the bottom is not near.
     */
    void onScrollTop(ObservableScrollView scrollView,
            int x, int y, int oldx, int oldy);
}
