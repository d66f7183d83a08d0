/*
 * Displays the booking form PDF for a unit, using the "booking_form_pdf" entry of the details JSON
 * it is given. onCreateView restores that JSON from the arguments and picks between the
 * empty-state view and the PDF view. For the PDF view it shows the loading dialog and starts
 * DownloadFile. DownloadFile creates a local file, downloads the URL into it on a background
 * thread, and then calls showPDF on the main thread to render the file and hide the dialog. The
 * static path carries the chosen file from the task to the viewer and to the download button's
 * message.
 */
package com.solnevex.community.fragment.newUI.property.propertyBooking;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentPropertyListBookingBinding;
import com.solnevex.community.dialog.DialogLoading;
import com.solnevex.community.request.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBookingFragment extends Fragment {
    FragmentPropertyListBookingBinding mBinding;
    JSONObject jsonObject=null;
    /**
     * Static, so every instance of this class shares it; it points at the file created by the
     * latest download.
     */
    static File path;
    DialogLoading loading;
    public PropertyBookingFragment(){
    }
    /**
     * Saves the JSON as a string in the arguments Bundle, because a fragment recreated by the
     * system gets only its arguments back, not this field.
     */
    public PropertyBookingFragment(JSONObject jsonObject){
        this.jsonObject=jsonObject;
        Bundle args=new Bundle();
        args.putString("jsonObject",jsonObject.toString());
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-parses the saved JSON on every view creation. If parsing fails, the error is printed
        // and jsonObject keeps its current value.
        if (getArguments() != null) {
            try {
                jsonObject=new JSONObject(getArguments().getString("jsonObject"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_property_list_booking, container, false);

        loading=new DialogLoading(getActivity());
        // An explicit JSON null comes back from optString as the text "null", which selects the
        // empty-state view.
        if (jsonObject.optJSONObject("data").optString("booking_form_pdf").equals("null")){
            mBinding.pdfView.setVisibility(View.GONE);
            mBinding.llAction.setVisibility(View.GONE);
            mBinding.llNoHistory.setVisibility(View.VISIBLE);
        }else {
            mBinding.pdfView.setVisibility(View.VISIBLE);
            mBinding.llAction.setVisibility(View.VISIBLE);
            mBinding.llNoHistory.setVisibility(View.GONE);
            loading.show();
            // The URL is the single parameter handed to doInBackground.
            new PropertyBookingFragment.DownloadFile(getActivity()).execute(jsonObject.optJSONObject("data").optString("booking_form_pdf")+"");
            // Only reports where the file went; DownloadFile has already chosen and written it.
            mBinding.tvDownload.setOnClickListener((view)->{
                Toast.makeText(getActivity(), "Saved to "+path ,Toast.LENGTH_LONG).show();
            });
        }
        mBinding.btnBack.setOnClickListener((view)->{
            getActivity().getSupportFragmentManager().popBackStack();
        });
        // Shares the booking form's URL as plain text rather than attaching the downloaded PDF.
        mBinding.tvShare.setOnClickListener((view)->{
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "Share Booking Property"+"\n\n"+jsonObject.optJSONObject("data").optString("booking_form_pdf");
            String shareSub = "SolneVex";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
        });
        return mBinding.getRoot();
    }

    /**
     * Runs from onPostExecute on the main thread, once the background step has set path and
     * downloaded into it.
     */
    private void showPDF() {
        mBinding.pdfView.fromFile(path).load();
        loading.hide();
    }

    /**
     * Builds a name from "booking_form_" plus a yyyyMMdd_HHmmss timestamp, and createTempFile adds
     * a unique number before ".pdf". It tries the public Downloads folder, then the app's external
     * Downloads folder, then its external Documents folder. Only an error from the last attempt
     * escapes, as an IOException.
     */
    private static File createPdfFile(Activity activity) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "booking_form_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".pdf", storageDir);
        } catch (Throwable e) {
            try {
                image = File.createTempFile(imageFileName, ".pdf", activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            }catch (Throwable e1) {
                image = File.createTempFile(imageFileName, ".pdf", activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));
            }
        }
        return image;
    }

    /**
     * Non-static so onPostExecute can reach this fragment's showPDF and mBinding.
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
                // A failure to create the file is printed, and the download below still runs with
                // whatever path currently holds.
                path=createPdfFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Executes on the AsyncTask worker thread; onPostExecute is called on the main thread
            // after this returns.
            FileDownloader.downloadFile(fileUrl, path, activity);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Renders the downloaded file and hides the loading dialog shown before execute.
            showPDF();
        }
    }

}
