/*
 * Declares a getView callback that receives a LinearLayout, a parent ViewGroup and a
 * LayoutInflater, so an implementer can inflate views into the layout.
 */
package com.solnevex.community.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public interface CustomViewInterface {
	void getView(LinearLayout grid, ViewGroup contenedor,
			LayoutInflater inflater);
}
