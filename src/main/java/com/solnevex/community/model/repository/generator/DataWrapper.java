/*
 * Generic one-method callback that hands a single value of type T to a listener.
 */
package com.solnevex.community.model.repository.generator;

public interface DataWrapper<T> {
    void onApplianceListener(T data);
}
