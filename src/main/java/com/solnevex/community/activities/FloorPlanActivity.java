/*
 * Displays a PDF whose location arrives in the "link" extra. A PdfDownload task is started with
 * that link, and its listener loads the resulting file into the bound pdfViewer.
 */
package com.solnevex.community.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.databinding.ActivityFloorPlanBinding;
import com.solnevex.community.helper.PdfDownload;

public class FloorPlanActivity extends Activity {
    ActivityFloorPlanBinding mBinding;
    String link;
    PdfDownload pdfDownload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_floor_plan);
        link =getIntent().getStringExtra("link");
        pdfDownload = new PdfDownload(this);
        pdfDownload.execute(link);
        pdfDownload.setPdfListener(file -> {
            mBinding.pdfViewer.fromFile(file).load();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so the back handler is attached again each time the activity starts; it
        // only finishes the activity.
        mBinding.btnBack.setOnClickListener(v->finish());
    }
}
