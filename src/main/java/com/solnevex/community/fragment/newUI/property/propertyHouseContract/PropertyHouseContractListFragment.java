/*
 * Displays a house contract PDF taken from a JSON payload. When onCreateView finds a contract URL
 * in the "data" object, it shows a loading dialog and starts a DownloadFile task. That task
 * creates an empty, timestamped PDF file on a background thread and downloads the URL into it. It
 * then calls showPDF on the main thread, which renders the file and dismisses the dialog. The
 * static path field carries the file between these steps and also feeds the download toast, while
 * Share sends the contract URL as plain text rather than the file.
 */
package com.solnevex.community.fragment.newUI.property.propertyHouseContract;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentPropertyHouseContractListBinding;
import com.solnevex.community.dialog.DialogLoading;
import com.solnevex.community.request.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyHouseContractListFragment extends Fragment {

    FragmentPropertyHouseContractListBinding mBinding;
    JSONObject jsonObject;

    /**
     * Written by the background task and read on the main thread by showPDF and the download
     * button; because it is static, every instance of this fragment shares it.
     */
    static File path;

    public PropertyHouseContractListFragment() {
    }

    /**
     * The JSON is also copied as a string into the arguments, so a fragment recreated through the
     * no-argument constructor can rebuild it in onCreateView.
     */
    public PropertyHouseContractListFragment(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        Bundle args = new Bundle();
        args.putString("jsonObject", jsonObject.toString());
        setArguments(args);
    }

    DialogLoading loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            try {
                // Re-parsing replaces the field with a fresh copy; if parsing fails, the error is
                // only logged and the field keeps whatever value it had before.
                jsonObject = new JSONObject(getArguments().getString("jsonObject"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_property_house_contract_list, container, false);

        loading = new DialogLoading(getActivity());

        // org.json's optString turns a JSON null into the text "null", so this branch handles an
        // explicit null contract; an absent key yields an empty string and takes the download
        // branch instead.
        if (jsonObject.optJSONObject("data").optString("house_contract").equals("null")) {
            mBinding.pdfView.setVisibility(View.GONE);
            mBinding.llAction.setVisibility(View.GONE);
            mBinding.llNoHistory.setVisibility(View.VISIBLE);
        } else {
            mBinding.pdfView.setVisibility(View.VISIBLE);
            mBinding.llAction.setVisibility(View.VISIBLE);
            mBinding.llNoHistory.setVisibility(View.GONE);

            loading.show();
            new DownloadFile(getActivity()).execute(jsonObject.optJSONObject("data").optString("house_contract") + "");

            // The file has already been written during the download, so this button only reports
            // where it was saved.
            mBinding.tvDownload.setOnClickListener(v -> {
                Toast.makeText(getActivity(), "Saved to " + path, Toast.LENGTH_LONG).show();
            });
        }

        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        mBinding.tvShare.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            StringBuilder builder = new StringBuilder();
            builder.append("Share House Contract\n\n");
            builder.append(jsonObject.optJSONObject("data").optString("house_contract"));

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SolneVex");
            sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());

            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_via)));
        });

        return mBinding.getRoot();
    }

    /**
     * Declared as an inner (non-static) class so that onPostExecute can reach this fragment's
     * showPDF.
     */
    public class DownloadFile extends AsyncTask<String, Void, Void> {

        Activity activity;

        public DownloadFile(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            try {
                // The target file is created before the download so FileDownloader has a
                // destination; if every storage location fails, the exception is only logged.
                path = createPdfFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileDownloader.downloadFile(fileUrl, path, activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the main thread once doInBackground returns, which is where view updates
            // have to happen.
            showPDF();
        }
    }

    private void showPDF() {

        mBinding.pdfView.fromFile(path)
                .load();

        loading.hide();
    }

    // Method to create an empty PDF file in the Downloads directory, falling back to app-specific directories
    private static File createPdfFile(Activity activity) throws IOException {
        // The name prefix is "house_contract_" plus a yyyyMMdd_HHmmss stamp and a trailing
        // underscore; createTempFile then appends a random part and ".pdf", so two calls in the
        // same second still get distinct files.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String pdfFileName = "house_contract_" + timestamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = null;
        try {
            file = File.createTempFile(pdfFileName, ".pdf", storageDir);
            return file;
        } catch (Throwable throwable) {
            try {
                file = File.createTempFile(pdfFileName, ".pdf", activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                return file;
            } catch (Throwable thr) {
                file = File.createTempFile(pdfFileName, ".pdf", activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));
                return file;
            }
        }
    }
}
