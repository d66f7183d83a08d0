/*
 * Keeps the data-binding object next to the RecyclerView holder so adapters reach a row's views
 * through mBinding.
 */
package com.solnevex.community.adapter.baseAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class Holder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public T mBinding;

    public Holder(@NonNull T itemView) {
        super(itemView.getRoot());
        mBinding = itemView;

    }
}
