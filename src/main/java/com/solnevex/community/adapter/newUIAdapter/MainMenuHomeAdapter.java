/*
 * Renders the home menu from a BaseMenuCollector's list, each row showing a MenuItem's drawable,
 * title string and a count badge. A tap opens the item's page only when its status is "0" or
 * empty. A Fragment page replaces the content of frame idFrame through the given FragmentManager
 * and is added to the back stack, while a Class page is started as an Activity. Any other status
 * calls the listener's onMenuNotAllowed instead.
 */
package com.solnevex.community.adapter.newUIAdapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterHomeMenuLayoutBinding;
import com.solnevex.community.model.newUI.menu.MenuItem;
import com.solnevex.community.model.newUI.menu.base.BaseMenuCollector;

public class MainMenuHomeAdapter extends BaseRecyclerViewAdapter<AdapterHomeMenuLayoutBinding> {

    BaseMenuCollector baseMenuCollector;
    private FragmentManager fragmentManager;
    private int idFrame;
    private MainMenuHomeListener listener;

    public MainMenuHomeAdapter(BaseMenuCollector baseMenuCollector, int idFrame,  FragmentManager fragmentManager,
                               MainMenuHomeListener listener) {
        this.baseMenuCollector = baseMenuCollector;
        this.idFrame = idFrame;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public void getViewCatcher(AdapterHomeMenuLayoutBinding recyclerBinding, int position) throws Exception {
        // The collector's list must hold MenuItem objects; a failed cast is caught by the base
        // class and the row stays unbound.
        MenuItem menuItem = (MenuItem) baseMenuCollector.getArrayList().get(position);
        recyclerBinding.iconMenuItem.setImageDrawable(menuItem.getDrawable());
        recyclerBinding.menuText.setText(getStringResource(menuItem.getTitle()));

        // The badge is shown only for a nonzero count and hidden otherwise.
        if (menuItem.getCount() != 0){
            recyclerBinding.showBadgetInbox.setVisibility(View.VISIBLE);
            recyclerBinding.txtBadgeInbox.setText(String.valueOf(menuItem.getCount()));
        } else {
            recyclerBinding.showBadgetInbox.setVisibility(View.GONE);
        }

        // Set again on every bind and capturing this position's menuItem, so a recycled row never
        // opens the previous item's page.
        recyclerBinding.getRoot().setOnClickListener(view -> {

            if (menuItem.getStatus().equals("0") || menuItem.getStatus().equals("")){


                // A page that is neither a Fragment nor a Class makes the tap do nothing.
                if (menuItem.getPage() instanceof Fragment) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(idFrame, (Fragment) menuItem.getPage());
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // The back-stack entry is named after the fragment's class.
                    ft.addToBackStack(menuItem.getPage().getClass().getName());
                    ft.commit();
                } else if (menuItem.getPage() instanceof Class<?>) {
                    getAdapterContext().startActivity(new Intent(getAdapterContext(), (Class<?>) menuItem.getPage()));
                }

            }else {
                listener.onMenuNotAllowed();
            }
        });

    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_home_menu_layout;
    }

    @Override
    public int getItemCount() {
        return baseMenuCollector.getArrayList().size();
    }

    /**
     * Implemented by the host to react when a tapped item's status blocks navigation.
     */
    public interface MainMenuHomeListener{
        void onMenuNotAllowed();
    }
}
