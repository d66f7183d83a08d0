/*
 * Inflates the myannoucement layout and returns it as this fragment's view, keeping the inflater
 * and container in fields; it loads no data and sets no listeners.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnevex.community.R;

public class MyAnnoucement extends Fragment {

    LayoutInflater inflater;
    ViewGroup container;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myannoucement, container, false);

        this.inflater = inflater;
        this.container = container;

        inflater.inflate(R.layout.item_annoucement, container, false);
        return view;
    }


}
