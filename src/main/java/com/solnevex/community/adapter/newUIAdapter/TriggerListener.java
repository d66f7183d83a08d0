/*
 * Callback receiving one item of type T.
 */
package com.solnevex.community.adapter.newUIAdapter;

public interface TriggerListener<T> {
    void onTriggerListener(T item);
}
