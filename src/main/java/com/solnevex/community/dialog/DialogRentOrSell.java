/*
 * Offers a bottom sheet with rent and sell buttons and reports the chosen one, together with its
 * ad type code, to the SellInterFace set by the caller. The sheet does not close itself after a
 * choice.
 */
package com.solnevex.community.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.solnevex.community.R;

public class DialogRentOrSell  extends BottomSheetDialogFragment {
    Button buttonRent,buttonSell;
    SellInterFace sellInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allert_choose_rent_or_sell,container,false);
        // The views are looked up here, but their click handlers are attached in onStart.
        buttonSell = view.findViewById(R.id.sell_button);
        buttonRent = view.findViewById(R.id.rent_button);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 1 = sell, 0 = rent
        buttonSell.setOnClickListener(v -> {
            sellInterface.OnSellListener(v,1);
        });
        buttonRent.setOnClickListener(v -> {
            sellInterface.OnSellListener(v,0);
        });
    }

    public void setSellInterface(SellInterFace sellInterface) {
        this.sellInterface = sellInterface;
    }

    public interface SellInterFace {
        void OnSellListener(View view, int typeAd);
    }
}
