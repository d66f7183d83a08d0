/*
 * Loads one bill from the server and shows its due date, remark, expense lines, amount, currency
 * and status, and lets the user start a payment, upload a slip, open an invoice PDF or toggle a
 * change history list. onCreateView wires every view and listener and then calls
 * loadBillingDetails, whose success callback stores the first record in the static currentBill;
 * the upload-slip and invoice listeners later branch on that record's status. The isLoading flag
 * is shared by the refresh, history and download paths: it is set before a request starts and
 * cleared in the callbacks, and pull-to-refresh skips reloading while it is set. The invoice
 * download runs in DownloadFile on a background thread, writes into a file made by createPdfFile,
 * and then replaces this fragment with a PDF viewer. The paid state worked out from the status is
 * published to HomeCommunity.paidCheck.
 */
package com.solnevex.community.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.KPlusActivity;
import com.solnevex.community.adapter.newUIAdapter.BillHistoryAdapter;
import com.solnevex.community.adapter.newUIAdapter.ExpensesItemAdapter;
import com.solnevex.community.db.DatabaseHelper;
import com.solnevex.community.fragment.newUI.biling.pdfView.BillingShowPDF;
import com.solnevex.community.model.BillingSummary;
import com.solnevex.community.model.repository.KUrlGenerator;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ViewBilling extends Fragment {

    /**
     * First record of the last detail response. Each loadBillingDetails call sets it to null
     * before its request starts, so a click that reads it during a load, or after a failed load,
     * throws and lands in that listener's catch branch.
     */
    public static JSONObject currentBill;
    RecyclerView recyclerView;
    /**
     * Static, and replaced on every onCreateView, so the static getBillingSummaryQuery only works
     * after a view has been created.
     */
    private static DatabaseHelper db;
    ExpensesItemAdapter expensesItemAdapter;
    GridLayout gridLayout;
    /**
     * Not read here; it is only passed on to UploadPaymentSlip.
     */
    boolean isNotification;
    private View view;
    /**
     * True while a detail, history or download request is running; the refresh listener checks it
     * so that a second detail request is not queued.
     */
    private boolean isLoading = false;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * billing_type is the first path segment of both the detail URL and the invoice URL;
     * residenceUnitId is only handed to UploadPaymentSlip.
     */
    String billing_type, residenceUnitId;
    /**
     * Bill id, used in every request URL, in each KUrlGenerator call and in UploadPaymentSlip.
     */
    private String id;
    /**
     * Written by DownloadFile and then read by onPostExecute and showAlertDialog, so it holds the
     * most recently created invoice file.
     */
    File path;
    RecyclerView rvHistory;
    private CardView cvHistory;
    private BillHistoryAdapter historyAdapter;

    /**
     * The fields id, residenceUnitId and billing_type stay null with this constructor, and string
     * concatenation puts "null" into any URL built from them.
     */
    public ViewBilling() {
    }

    public ViewBilling(String id,String residenceUnitId, boolean isNotification, String billing_type) {
        this.id = id;
        this.residenceUnitId = residenceUnitId;
        this.isNotification = isNotification;
        this.billing_type = billing_type;
    }

    /**
     * Inflates the layout, attaches every listener, and then starts the first detail load, so the
     * listeners exist before currentBill is filled.
     */
    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_billing,
                container, false);
        db = new DatabaseHelper(getContext());
        swipeRefreshLayout = view.findViewById(R.id.refresh_swipe);
        gridLayout = view.findViewById(R.id.main_layout);
        // During a running load the spinner is just stopped, so each pull gives at most one
        // request in flight.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isLoading)
                loadBillingDetails();
            else
                swipeRefreshLayout.setRefreshing(false);
        });

        recyclerView = view.findViewById(R.id.rv_expenses);
        rvHistory = view.findViewById(R.id.rv_history);
        cvHistory = view.findViewById(R.id.cv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Awaiting Payment, Failed and any unlisted status open UploadPaymentSlip through
        // HomeCommunity; Pending and Cancel only show a toast. Matching ignores case. When
        // currentBill is null, getString throws, and the catch opens the same screen through
        // changeFragment instead.
        view.findViewById(R.id.ll_upload_slip).setOnClickListener(v -> {
            try {
                if (
                        (currentBill.getString("status") + "").equalsIgnoreCase("Awaiting Payment")
                                ||
                                (currentBill.getString("status") + "").equalsIgnoreCase("Failed")
                ) {
                    HomeCommunity.home.loadFragment(new UploadPaymentSlip(id, residenceUnitId, isNotification, billing_type));
                } else if ((currentBill.getString("status") + "").equalsIgnoreCase("Pending")) {
                    Toast.makeText(getActivity(), "Billing status pending", Toast.LENGTH_LONG).show();
                } else if ((currentBill.getString("status") + "").equalsIgnoreCase("Cancel")) {
                    Toast.makeText(getActivity(), "Billing has been cancelled", Toast.LENGTH_LONG).show();
                } else {
                    HomeCommunity.home.loadFragment(new UploadPaymentSlip(id, residenceUnitId, isNotification, billing_type));
                }
            } catch (Throwable tr) {
                changeFragment(new UploadPaymentSlip(id,residenceUnitId, isNotification, billing_type));
            }
        });


        // Hides the card when it is shown. Otherwise the icon is made unclickable until a history
        // callback makes it clickable again, which keeps repeated taps from sending duplicate
        // requests.
        view.findViewById(R.id.iv_history).setOnClickListener(v -> {
            if (cvHistory.getVisibility() == View.VISIBLE)
                cvHistory.setVisibility(View.GONE);
            else {
                view.findViewById(R.id.iv_history).setClickable(false);
                loadBillHistory();
            }
        });
        // Each of the six payment buttons asks KUrlGenerator for a URL for this bill with its own
        // method key, for example "card", "promptpay" or "qr", and the callback opens
        // KPlusActivity with that URL and a title.
        view.findViewById(R.id.ll_credit_card).setOnClickListener(v ->
                KUrlGenerator.getInstance(getActivity(), id).setKUrlInterfaceListener(kURl ->
                        KPlusActivity.getInstance(kURl, getContext(), "Credit Card"), "card"));

        view.findViewById(R.id.ll_k_plus).setOnClickListener(v ->
                KUrlGenerator.getInstance(getActivity(), id).setKUrlInterfaceListener(kURl ->
                        KPlusActivity.getInstance(kURl, getContext(), "Prompt Pay"), "promptpay"));

        view.findViewById(R.id.union_pay_btn).setOnClickListener(v ->
                KUrlGenerator.getInstance(getActivity(), id).setKUrlInterfaceListener(kURl ->
                        KPlusActivity.getInstance(kURl, getContext(), "Union Pay"), "unionpay"));

        view.findViewById(R.id.wechat_pay_btn).setOnClickListener(v ->
                KUrlGenerator.getInstance(getActivity(), id).setKUrlInterfaceListener(kURl ->
                        KPlusActivity.getInstance(kURl, getContext(), "WeeChat Pay"), "wechat"));

        view.findViewById(R.id.ali_pay_btn).setOnClickListener(v ->
                KUrlGenerator.getInstance(getActivity(), id).setKUrlInterfaceListener(kURl ->
                        KPlusActivity.getInstance(kURl, getContext(), "Ali Pay"), "alipay"));

        view.findViewById(R.id.qr_pay_btn).setOnClickListener(v ->
                KUrlGenerator.getInstance(getActivity(), id).setKUrlInterfaceListener(kURl ->
                        KPlusActivity.getInstance(kURl, getContext(), " Thai Qr Pay"), "qr"));


        // A cancelled bill only gets a toast. Any other status downloads
        // SERVER/billing_type/download-invoice/id. Every exception is swallowed, so a click while
        // currentBill is null does nothing.
        view.findViewById(R.id.tv_view_invoice).setOnClickListener(v -> {
            try {
                if (
                        ((currentBill.getString("status") + "").equalsIgnoreCase("Cancel"))

                ) {
                    Toast.makeText(getActivity(), "Billing has been cancelled", Toast.LENGTH_LONG).show();
                } else {
                    new DownloadFile().execute(DeviceInfo.SERVER + "/" + billing_type + "/download-invoice/" + id);
                }
            } catch (Throwable tr) {

            }
        });
        loadBillingDetails();
        return view;
    }

    /**
     * Replaces the new_frameLayout container and adds the move to the back stack under this class
     * name; commitAllowingStateLoss still commits after the activity has saved its state.
     */
    private void changeFragment(Fragment pf) {

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.new_frameLayout, pf);
        ft.addToBackStack(this.getClass().getName());
        ft.commitAllowingStateLoss();
    }


    /**
     * Fetches SERVER/bill-reminders/history/id with the saved access token as a bearer header and
     * fills the history list from the JSONObject response.
     */
    private void loadBillHistory() {
        isLoading = true;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/bill-reminders/history/" + id, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray msg) {
                isLoading = false;
                view.findViewById(R.id.iv_history).setClickable(true);
            }

            @Override
            public void completedSuccess(JSONObject jmsg) {
                try {
                    JSONArray data = jmsg.getJSONArray("data");
                    JSONArray filter = new JSONArray();
                    // Starts at index 1, so element 0 is never shown, and keeps only entries whose
                    // new_item or item_price is non-empty. Example: three entries, where entry 1
                    // has both fields empty and entry 2 has new_item set, give a filter of one
                    // entry.
                    for (int j = 1; j < data.length(); j++) {
                        // A missing key throws and goes to the catch below, and on that path
                        // isLoading and the icon's clickability keep their current values.
                        if (!data.getJSONObject(j).getString("new_item").equals("") || !data.getJSONObject(j).getString("item_price").equals("")) {
                            filter.put(data.opt(j));
                        }
                    }
                    // A new adapter is built on every open, so the list always shows only the
                    // latest response.
                    historyAdapter = new BillHistoryAdapter(filter);
                    rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
                    rvHistory.setAdapter(historyAdapter);
                    rvHistory.setVisibility(View.VISIBLE);
                    cvHistory.setVisibility(View.VISIBLE);

                    isLoading = false;
                    view.findViewById(R.id.iv_history).setClickable(true);

                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String code) {
                isLoading = false;
                view.findViewById(R.id.iv_history).setClickable(true);
            }

            @Override
            public void completedWithFailed(JSONObject msg) {
                isLoading = false;
                view.findViewById(R.id.iv_history).setClickable(true);
            }
        }, false, true);
    }

    /**
     * Clears currentBill, then GETs SERVER/billing_type/id with the bearer token; only the
     * JSONObject success path fills the screen.
     */
    private void loadBillingDetails() {
        isLoading = true;
        currentBill = null;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/" + billing_type + "/" + id, headers, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray msg) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void completedSuccess(JSONObject jmsg) {
                try {
                    JSONArray data = jmsg.getJSONArray("data");
                    // Only the first element of data is used; an empty array throws here and skips
                    // every UI update below.
                    currentBill = data.getJSONObject(0);
                    isLoading = false;
                    Date date = null;
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        // Slashes become dashes so that a day/month/year string parses with the
                        // dash pattern. If parsing fails, date stays null, the format call below
                        // throws, and the outer catch skips the rest of the screen and leaves the
                        // spinner running.
                        date = formatter.parse(data.getJSONObject(0).getString("due_date").replaceAll("/", "-"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // MMMM prints the full month name in the device's default locale.
                    SimpleDateFormat formatterOut = new SimpleDateFormat("dd MMMM yyyy");
                    String newDate = formatterOut.format(date);
                    ((TextView) view.findViewById(R.id.tv_due_date)).setText(String.format("%s: %s", getString(R.string.due_date), newDate));
                    ((TextView) view.findViewById(R.id.tv_remark_content)).setText(
                            data.getJSONObject(0).getString("remark").equals("") ? "N/A" : data.getJSONObject(0).getString("remark"));

                    // Each status gives a label, a color, the upload-slip panel visibility and
                    // paidCheck. Each known status pairs a Thai string with an English one. The
                    // switch is case-sensitive, unlike the click listeners.
                    String status_content = data.getJSONObject(0).getString("status");
                    String status;
                    int color;
                    // True for Fully Paid, Paid and both partial labels, and false for every other
                    // status, including unknown ones.
                    boolean paidCheck = false;
                    switch (status_content) {
                        case "จ่ายเต็ม":
                        case "Fully Paid":
                            paidCheck = true;
                            status = getString(R.string.fully_paid);
                            color = getResources().getColor(R.color.green);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.GONE);
                            break;
                        case "ชำระเรียบร้อย":
                        case "Paid":
                            paidCheck = true;
                            status = getString(R.string.paid);
                            color = getResources().getColor(R.color.green);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.GONE);
                            break;
                        case "ยกเลิก":
                        case "Cancel":
                            status = getString(R.string.cancel);
                            color = getResources().getColor(R.color.black);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.VISIBLE);
                            break;
                        case "ไม่สำเร็จ":
                        case "Failed":
                            status = getString(R.string.failed);
                            color = getResources().getColor(R.color.black);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.VISIBLE);
                            break;
                        case "รอดำเนินการ":
                        case "Pending":
                            status = getString(R.string.pending);
                            color = getResources().getColor(R.color.orange);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.GONE);
                            break;
                        case "รอการชำระ":
                        case "Unpaid":
                            status = getString(R.string.unpaid);
                            color = getResources().getColor(R.color.red);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.VISIBLE);
                            break;
                        case "แบ่งชำระ":
                        case "Partial Paid":
                            paidCheck = true;
                            status = getString(R.string.partial_payment);
                            color = getResources().getColor(R.color.yellow);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.VISIBLE);
                            break;
                        // This spelling has no Thai partner but gets the same label, color and
                        // panel as Partial Paid.
                        case "Partial Payment":
                            paidCheck = true;
                            status = getString(R.string.partial_payment);
                            color = getResources().getColor(R.color.yellow);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.VISIBLE);
                            break;
                        case "Awaiting Payment":
                            status = getString(R.string.awaiting_payment);
                            color = getResources().getColor(R.color.red);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.VISIBLE);
                            break;
                        // An unknown status is shown as the raw server text, in black, with the
                        // upload panel visible.
                        default:
                            status = data.getJSONObject(0).getString("status");
                            color = getResources().getColor(R.color.black);
                            view.findViewById(R.id.ll_upload_slip).setVisibility(View.VISIBLE);
                            break;
                    }
                    try {
                        // The status color is passed to the expense rows; a missing
                        // bill_reminder_expenses is caught here, so the amount and status are
                        // still filled.
                        expensesItemAdapter = new ExpensesItemAdapter(data.getJSONObject(0).getJSONArray("bill_reminder_expenses"), color);
                        expensesItemAdapter.notifyDataSetChanged();
                        recyclerView.setAdapter(expensesItemAdapter);
                    } catch (Exception tr) {
                        tr.printStackTrace();
                    }

                    String amount = data.getJSONObject(0).getString("amount_due");
                    amount = data.getJSONObject(0).getString("final_amount") + "";

                    if (amount.equalsIgnoreCase("0.00 Baht")) {

                    }
                    // Every digit is kept and every comma, point or letter is dropped, and
                    // lastDigit records where the number ends. Example: "1,250.50 Baht" gives
                    // "125050", lastDigit 7, price "1250.50" and currency "Baht".
                    StringBuffer sb = new StringBuffer();
                    int lastDigit = -1;

                    for (int i = 0; i < amount.length(); i++)
                    {
                        char c = amount.charAt(i);
                        if (Character.isDigit(c)) {
                            sb.append(c);
                            lastDigit = i;
                        }
                    }
                    // Example: "5 Baht" becomes "05" and gives the price ".05"; text with no
                    // digits becomes "00", the price ".00", and lastDigit stays -1, so the
                    // currency is the whole trimmed text.
                    while (sb.length() < 2)
                        sb.insert(0, '0');

                    // The last two digits are the decimal part; the rest of the text after the number is the currency
                    String price = sb.toString().substring(0, sb.toString().length()-2) + "." + sb.toString().substring(sb.toString().length()-2);
                    // Example: "250.00 Baht" gives digits "25000" and price "250.00", and the
                    // currency is the trimmed text after the last digit, "Baht". Fewer than two
                    // digits are padded with leading zeros.
                    String currency = amount.substring(lastDigit + 1).trim();

                    ((TextView) view.findViewById(R.id.tv_invoice_number))
                            .setText(String.format("%s: %s", getString(R.string.invoice_number),
                                    data.getJSONObject(0).getString("invoice_no")));
                    ((TextView) view.findViewById(R.id.tv_amount_due)).setText(price);
                    ((TextView) view.findViewById(R.id.tv_amount_due)).setTextColor(color);
                    ((TextView) view.findViewById(R.id.tv_amount_currency)).setText(currency);
                    ((TextView) view.findViewById(R.id.tv_status_content)).setText(status);
                    ((TextView) view.findViewById(R.id.tv_status_content)).setTextColor(color);
                    // Static flag for other screens, set only when this success path gets this
                    // far.
                    HomeCommunity.paidCheck = paidCheck;
                    swipeRefreshLayout.setRefreshing(false);

                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(String code) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void completedWithFailed(JSONObject msg) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }, false, true);

    }

    /**
     * Delegates to the static db helper, so it needs an onCreateView call first.
     */
    private static BillingSummary getBillingSummaryQuery(String residenceId, String userId) {
        return db.getBillingSummaryQuery(residenceId, userId);
    }


    /**
     * Delegates straight to the database helper.
     */
    private void deleteBillingSummary(BillingSummary bs) {
        db.deleteBillingSummary(bs);
    }


    /**
     * Downloads the invoice off the main thread, then moves to the PDF viewer on the main thread.
     */
    public class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            // Setting the flag here also makes pull-to-refresh skip loading until the download
            // ends.
            isLoading = true;
            String fileUrl = strings[0];

            try {
                // If creation throws, path keeps whatever it held before, and the download below
                // still runs with it.
                path = createPdfFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs on the background thread, so the download does not block the UI.
            FileDownloader.downloadFile(fileUrl, path, getContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            isLoading = false;
            // The fragment may have been detached while downloading; changeFragment needs an
            // activity, so it stops here.
            if (getActivity() == null) return;

            // Shows the file in the PDF fragment, on the back stack, so Back returns to this bill.
            changeFragment(new BillingShowPDF(path));
        }
    }

    /**
     * Shows path in a transparent-background dialog with a PDF view; Close dismisses it and Save
     * only shows a toast with the file path. Any error is printed and no dialog appears.
     */
    private void showAlertDialog() {
        try {

            Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color
                    .TRANSPARENT));

            dialog.setContentView(R.layout.alert_view_pdf_here);

            PDFView pdfView = dialog.findViewById(R.id.pdfView);
            pdfView.fromFile(path).load();

            dialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((TextView) dialog.findViewById(R.id.txt_btn_save)).setText("Save");
            dialog.findViewById(R.id.btn_submit).setOnClickListener(v -> {

                Toast.makeText(getActivity(), "Saved to " + path, Toast.LENGTH_LONG).show();
            });

            dialog.show();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Makes an empty, uniquely named ".pdf" file, named "Billing_" plus a timestamp plus "_" and a
     * random part added by createTempFile.
     */
    private File createPdfFile() throws IOException {
        // The timestamp is to the second; the random part that createTempFile adds keeps two files
        // from the same second apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String prefix = "Billing_";
        String filename = prefix + timeStamp + "_";
        // The public Downloads folder is tried first.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File file;
        try {
            file = File.createTempFile(
                    filename,  /* prefix */
                    ".pdf",         /* suffix */
                    directory      /* directory */
            );
        } catch (Throwable tr) {
            // If that fails, the app-specific Downloads folder is tried.
            try {
                file = File.createTempFile(
                        filename,  /* prefix */
                        ".pdf",         /* suffix */
                        getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)      /* directory */
                );

            } catch (Throwable tr2) {

                // The last fallback has no catch, so a failure here throws IOException to
                // doInBackground.
                file = File.createTempFile(
                        filename,  /* prefix */
                        ".pdf",         /* suffix */
                        getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)      /* directory */
                );

            }
        }
        return file;
    }
}
