/*
 * Fragment that only inflates the change-phone layout and returns it as its view; it wires no
 * listeners and loads no data.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;

import java.util.ArrayList;

public class ChangeMobileNo extends Fragment {
    View view;
    ArrayList<com.solnevex.community.model.Booking> booking =new ArrayList<com.solnevex.community.model.Booking>();
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.changephone, container, false);
        return view;
    }
}
