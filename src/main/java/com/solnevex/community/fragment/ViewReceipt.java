/*
 * Fetches one receipt from the server, shows its fields, and lets the user download and open its
 * PDF. onCreateView restores the ids from the arguments bundle, wires swipe-to-refresh and calls
 * loadListReceipt, which requests SERVER/billing_type/receipt-history/id and fills the text views
 * from the first element of the reply's "data" array. Tapping the view-receipt button starts
 * DownloadFile, which creates a file through createPdfFile on a background thread, downloads into
 * it, then swaps this fragment for BillingShowPDF on that file through changeFragment. The
 * isLoading flag is shared by the refresh listener, the request callbacks and DownloadFile, so a
 * pull-to-refresh is refused while a load or download is running.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.solnevex.community.R;
import com.solnevex.community.fragment.newUI.biling.pdfView.BillingShowPDF;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViewReceipt extends Fragment {
    View view;
    boolean isLoading = false;
    /**
     * Set by the four-argument constructor and re-read from the arguments in onCreateView;
     * billing_type is the first path segment of both the history URL and the preferred download
     * URL.
     */
    String id, residenceUnitId, billing_type;
    boolean isNotification;
    SwipeRefreshLayout swipeRefreshLayout;
    public ViewReceipt() {
    }
    /**
     * The same four values go into the arguments bundle because the system recreates fragments
     * through the no-argument constructor, and only the bundle survives that; the fields set here
     * alone would then be null.
     */
    public ViewReceipt(String id, String residenceUnitId, boolean isNotification, String billing_type) {
        this.id = id;
        this.residenceUnitId = residenceUnitId;
        this.isNotification = isNotification;
        this.billing_type = billing_type;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("residenceUnitId", residenceUnitId);
        args.putBoolean("isNotification", isNotification);
        args.putString("billing_type", billing_type);
        setArguments(args);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a recreated fragment the fields are still null at this point, so this restore must
        // run before loadListReceipt builds its URL.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            residenceUnitId = getArguments().getString("residenceUnitId");
            isNotification = getArguments().getBoolean("isNotification");
            billing_type = getArguments().getString("billing_type");
        }

        view = inflater.inflate(R.layout.view_receipt, container, false);
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        // A refresh while isLoading is true only stops the spinner, so no second request is queued
        // on top of the running one.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isLoading) {
                loadListReceipt();
            } else swipeRefreshLayout.setRefreshing(false);
        });
        loadListReceipt();
        return view;
    }



    /**
     * Sets isLoading before sending; every callback path below clears it again, including the
     * catch for a malformed or empty reply.
     */
    private void loadListReceipt() {
        isLoading = true;
        Map<String, String> reqHeaders = new HashMap<String, String>();
        reqHeaders.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        reqHeaders.put("Accept", "application/json");
        reqHeaders.put("Content-Type", "application/json");

        // With billing_type "x" and id "42" the request goes to SERVER + "/x/receipt-history/42",
        // carrying the stored access token as a Bearer header.
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/" + billing_type + "/receipt-history/" + id,
                reqHeaders, null, new JRequest.CompletedDataProcess() {
                    // Failure replies and an array reply change no field; they only end the
                    // loading state and the spinner.
                    @Override
                    public void completedWithFailed(String objectError) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void completedWithFailed(JSONObject response) {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void completedSuccess(JSONArray response) {
                        swipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                    }

                    @Override
                    public void completedSuccess(JSONObject response) {
                        // Every field is read from the first element of "data"; an empty array
                        // makes getJSONObject(0) throw, which lands in the outer catch, resets the
                        // loading state and leaves the views unchanged.
                        try {
                            JSONArray data = response.getJSONArray("data");
                            isLoading = false;

                            // The date has its own try so that a created_at value that cannot be
                            // parsed leaves only tv_created_at untouched while the other fields
                            // are still filled.
                            try {
                                DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                Log.e("wesley", ">> " + data.getJSONObject(0));
                                String reg = data.getJSONObject(0).getString("created_at");
                                // Slashes become dashes so that slash-separated text also fits the
                                // "dd-MM-yyyy" pattern; parse reads from the start of the string,
                                // so any trailing text such as a time is ignored, and the output
                                // is the day, the full month name and the year in the default
                                // locale.
                                Date date = df.parse(reg.replaceAll("/", "-"));
                                String outputDateStr;
                                if (date.getDate() == 1) {
                                    outputDateStr = new SimpleDateFormat("dd MMMM yyyy").format(date);
                                } else if (date.getDate() == 2) {
                                    outputDateStr = new SimpleDateFormat("dd MMMM yyyy").format(date);
                                } else if (date.getDate() == 3) {
                                    outputDateStr = new SimpleDateFormat("dd MMMM yyyy").format(date);
                                } else {
                                    outputDateStr = new SimpleDateFormat("dd MMMM yyyy").format(date);
                                }
                                ((TextView) view.findViewById(R.id.tv_created_at)).setText(outputDateStr);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            ((TextView) view.findViewById(R.id.tv_receipt_number)).setText(String.format("%s: %s", getString(R.string.receipt_number), data.getJSONObject(0).getString("receipt_no")));
                            // Collects the names of all billing types of the receipt, joined by ",
                            // ".
                            String billingType = "";

                            // Each entry adds its "name"; if reading "name" throws, its "expenses"
                            // value is used instead, and an entry with neither key adds nothing.
                            // Example: entries {name:"Water"} and {expenses:"Fee"} give "Water,
                            // Fee".
                            for (int i = 0; i < data.getJSONObject(0).getJSONArray("billing_type").length(); i++) {
                                try {
                                    if (i == 0)
                                        billingType = data.getJSONObject(0).getJSONArray("billing_type").getJSONObject(i).getString("name");
                                    else
                                        billingType = String.format("%s, %s", billingType, data.getJSONObject(0).getJSONArray("billing_type").getJSONObject(i).getString("name"));
                                } catch (Throwable f) {
                                    try {
                                        if (i == 0)
                                            billingType = data.getJSONObject(0).getJSONArray("billing_type").getJSONObject(i).getString("expenses");
                                        else
                                            billingType = String.format("%s, %s", billingType, data.getJSONObject(0).getJSONArray("billing_type").getJSONObject(i).getString("expenses"));
                                    } catch (Throwable ignored) {
                                    }
                                }

                            }


                            // The listener keeps a reference to data, so it downloads the receipt
                            // from the latest successful load. It prefers billing_transaction_id
                            // under the billing_type path; if that key is missing, it falls back
                            // to the bill-reminder-slips path with the receipt's own "id".
                            view.findViewById(R.id.tv_view_receipt).setOnClickListener(view -> {
                                try {
                                    new DownloadFile().execute(DeviceInfo.SERVER + "/" + billing_type + "/download-receipt/" + data.getJSONObject(0).getString("billing_transaction_id"));
                                } catch (Throwable f) {
                                    f.printStackTrace();
                                    try {
                                        new DownloadFile().execute(DeviceInfo.SERVER + "/bill-reminder-slips/download-receipt/" + data.getJSONObject(0).getString("id"));
                                    } catch (Throwable p) {
                                        p.printStackTrace();
                                    }
                                }
                            });
                            ((TextView) view.findViewById(R.id.tv_billing_type)).setText(String.format("%s: %s", getString(R.string.billing_type), billingType));
                            ((TextView) view.findViewById(R.id.tv_payment_method)).setText(String.format("%s: %s", getString(R.string.payment_method), data.getJSONObject(0).getString("payment_method")));
                            ((TextView) view.findViewById(R.id.tv_payment_received)).setText(data.getJSONObject(0).getString("payment_received") + " " + getString(R.string.baht));

                            // The spinner is stopped here, after every field has been set, or
                            // below when the reply holds no receipt.
                            swipeRefreshLayout.setRefreshing(false);

                        } catch (Throwable e) {
                            // Any JSON error above ends the load here; fields already set before
                            // the error keep their new text.
                            e.printStackTrace();
                            isLoading = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                }, true, true);
    }


    private void showAlertDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_view_pdf_here);
            dialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            PDFView pdf_viewer = dialog.findViewById(R.id.pdfView);
            pdf_viewer.fromFile(path).load();

            ((TextView) dialog.findViewById(R.id.txt_btn_save)).setText("Save");

            dialog.findViewById(R.id.btn_submit).setOnClickListener(v -> {
                Toast.makeText(getActivity(), "Saved to " + path, Toast.LENGTH_LONG).show();
            });
            dialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in new_frameLayout and pushes the change onto the back stack under this
     * class's name, so Back returns to the receipt. commitAllowingStateLoss lets the commit go
     * through even after the activity has saved its state, which can happen because this runs from
     * an async callback.
     */
    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.new_frameLayout, targetFragment);
        transaction.addToBackStack(this.getClass().getName());
        // Commit the transaction
        transaction.commitAllowingStateLoss();

    }


    /**
     * Written by DownloadFile's background step and read afterwards in its onPostExecute, which
     * gives BillingShowPDF the file that was just downloaded.
     */
    File path;

    /**
     * doInBackground runs off the main thread and does the file creation and blocking download;
     * onPostExecute runs on the main thread, where changing fragments is allowed.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... arg) {
            // Set here, off the main thread, so that a pull-to-refresh during the download is
            // refused.
            isLoading = true;
            String url = arg[0];

            try {
                path = createPdfFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(url, path, getContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            isLoading = false;
            // If the fragment has been detached by the time the download ends, nothing is shown.
            if (getActivity() == null) return;
            changeFragment(new BillingShowPDF(path));

        }
    }


    /**
     * The file name is "Receipt_" plus a 15-character yyyyMMdd_HHmmss timestamp and an underscore,
     * then the random part that createTempFile adds, then ".pdf", so two downloads in the same
     * second still get different files. The directories are tried in order: public Downloads, the
     * app's external Downloads, then the app's external Documents.
     */
    private File createPdfFile() throws IOException {
        // Create a unique file name for the PDF
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Receipt_" + timeStamp + "_";

        // Get the public "Downloads" directory on the device
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // Use createTempFile to create a temporary file in the "Downloads" directory,
        // falling back to the app's own external directories
        File pdfFile = null;
        try {
            pdfFile = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".pdf",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (Throwable p) {
            try {
                pdfFile = File.createTempFile(
                        imageFileName,  /* prefix */
                        ".pdf",         /* suffix */
                        getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                );
            } catch (Throwable f) {
                // If this last attempt also fails, its exception leaves the method; an IOException
                // reaches the caller's catch in doInBackground.
                pdfFile = File.createTempFile(
                        imageFileName,  /* prefix */
                        ".pdf",         /* suffix */
                        getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                );
            }
        }

        // Each successful call creates a new, empty file on disk; nothing here deletes earlier
        // ones.
        return pdfFile;
    }

}
