/*
 * Base for RecyclerView adapters whose rows are data-binding layouts. onCreateViewHolder asks the
 * subclass for a layout id, inflates it with DataBindingUtil and wraps the binding in a Holder.
 * onBindViewHolder then hands that binding and the position to the subclass's getViewCatcher.
 */
package com.solnevex.community.adapter.baseAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<Holder<T>> {

    Context context;

    int layoutId;


    @NonNull
    @Override
    public Holder<T> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Captured on every view creation, so getAdapterContext returns null until the first
        // holder has been created.
        context = viewGroup.getContext();
        LayoutInflater layoutInflater= LayoutInflater.from(viewGroup.getContext());
        // If getLayoutId throws, its message is shown as a toast and inflation still goes ahead
        // with whatever layoutId already holds, which is 0 before any successful call.
        try {
            layoutId=getLayoutId();
        }catch (Exception e){
            Toast.makeText(viewGroup.getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
        return new Holder<>(DataBindingUtil.inflate(layoutInflater,layoutId, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
        // Any exception thrown while binding is caught and logged under error_adapter, so a bad
        // row keeps whatever its views already showed instead of stopping the list.
        try {
            getViewCatcher(holder.mBinding,position);
        }catch (Exception e){
            e.printStackTrace();
            Log.v("error_adapter",e.getMessage());
        }
    }

    public abstract void getViewCatcher(T recyclerBinding, int position)throws Exception;

    public abstract int getLayoutId()throws Exception;

    public Context getAdapterContext(){
        return context;
    }

    /**
     * Works only after onCreateViewHolder has run once, since it resolves the string through the
     * captured context.
     */
    public String getStringResource(int id){
        return getAdapterContext().getString(id);
    }


    @Override
    public abstract int getItemCount() ;


}
