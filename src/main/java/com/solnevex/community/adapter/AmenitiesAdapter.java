/*
 * Builds one amenity input row and appends it to a given LinearLayout. setView stores an id and a
 * CustomAdapterListener, then getView inflates amenities_layout, uses the title as the input hint
 * and hands the quantity and input fields to that listener. Tapping the row opens
 * Utils.showListDialog over list; the picked value fills the input, and the id with the picked
 * index goes to the ItemListener. getInstance replaces the static amenitiesAdapter with a new
 * adapter on each call.
 */
package com.solnevex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.AmenitiesLayoutBinding;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class AmenitiesAdapter  implements CustomViewInterface{

    LinearLayout layout;
    ViewGroup container;
    LayoutInflater inflater;
    AmenitiesLayoutBinding mBinding;
    /**
     * Holds the adapter made by the latest getInstance call; each call replaces it.
     */
    public static AmenitiesAdapter amenitiesAdapter;
    Context context;
    int id;
    CustomAdapterListener customAdapterListener;
    String title;
    JSONArray jsonArray;
    ArrayList<String> list;
    ItemListener itemListener;

    public static AmenitiesAdapter getInstance(LinearLayout layout,ViewGroup container,JSONArray jsonArray,ArrayList<String> list,String title){
            if(amenitiesAdapter != null){
                    amenitiesAdapter = null;
            }

        amenitiesAdapter = new AmenitiesAdapter(layout, container,jsonArray,list,title);
            return amenitiesAdapter;
    }
    public AmenitiesAdapter(LinearLayout layout, ViewGroup container,JSONArray jsonArray,ArrayList<String> list,String title) {
        this.layout = layout;
        this.container = container;
        // The context and inflater both come from the target layout, so rows are inflated with
        // that layout's theme.
        context = layout.getContext();
        inflater = LayoutInflater.from(context);
        this.jsonArray = jsonArray;
        this.list = list;
        this.title = title;
    }
    /**
     * Each call inflates and appends another row and replaces mBinding; the listener is invoked
     * during this call, before the row is added to layout.
     */
    public void setView(int id,CustomAdapterListener listener){
    this.id = id;
    customAdapterListener = listener;
        setCustomView(this);
    }

    private void setCustomView(CustomViewInterface customView){
        customView.getView(layout, container, inflater);

    }


    public void setItemListener(ItemListener itemListener){
        this.itemListener = itemListener;
    }
    @Override
    public void getView(LinearLayout layout, ViewGroup container, LayoutInflater inflater) {
        mBinding = DataBindingUtil.inflate(inflater,R.layout.amenities_layout,container,false);
        mBinding.input.setHint(title);
        // setItemListener must have been called before the row is tapped, because the dialog
        // callback calls itemListener directly.
        mBinding.layoutInput.setOnClickListener(v ->  Utils.showListDialog(container.getContext(),list,title,(index, value) -> {
            mBinding.input.setText("" + value);
            itemListener.onItemListener(id,index);

        }));
        customAdapterListener.setOnCustomAdapter(id,mBinding.quantity,mBinding.input);
        layout.addView(mBinding.getRoot());
    }
    public interface ItemListener{
        void onItemListener(int id,int position);
    }

    public interface CustomAdapterListener{
        void setOnCustomAdapter(int id, EditText quantity,TextView input);
    }
}
