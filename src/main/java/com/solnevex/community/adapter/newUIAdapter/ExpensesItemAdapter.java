/*
 * Lists expense entries from a JSONArray, putting each object's expenses_type and amount into a
 * row. The amount is tinted with the color given to the constructor.
 */
package com.solnevex.community.adapter.newUIAdapter;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.ExpensesItemBinding;

import org.json.JSONArray;

public class ExpensesItemAdapter extends BaseRecyclerViewAdapter<ExpensesItemBinding> {
    JSONArray jsonArray;
    /**
     * Must be a color value, not a resource id, because it goes straight to setTextColor.
     */
    int color;
    public ExpensesItemAdapter(JSONArray array,int color){
        this.jsonArray=array;
        this.color=color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.expenses_item;
    }

    @Override
    public void getViewCatcher(ExpensesItemBinding expensesItemBinding, int position)throws Exception {
        expensesItemBinding.tvName.setText(jsonArray.getJSONObject(position).getString("expenses_type"));
        expensesItemBinding.tvAmount.setText(jsonArray.getJSONObject(position).getString("amount"));
        expensesItemBinding.tvAmount.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }
}
