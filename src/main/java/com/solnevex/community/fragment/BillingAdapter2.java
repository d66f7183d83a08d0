/*
 * Binds a list of billing JSON objects to item_billings rows in a RecyclerView, one row per list
 * element. onBindViewHolder reads due_date, created_at, status, invoice and amount fields,
 * reformats the dates and the amount, and picks a status label and color. A local DatabaseHelper
 * record keyed by billing id and residence unit id has two effects: it turns an awaiting-payment
 * row into pending verification, and it is deleted when the bill has any other status. A row tap
 * sends its billing id to the OnClickBilling given through setOnClick, which must be set before
 * any row is tapped.
 */
package com.solnevex.community.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.db.DatabaseHelper;
import com.solnevex.community.model.BillingSummary;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

class BillingAdapter2 extends RecyclerView.Adapter<BillingAdapter2.MyViewHolder> {
    ArrayList<JSONObject> arrayList;
    Context mContext;
    OnClickBilling onClick;
    private String residenceUnitId;
    /**
     * Static, so each new adapter replaces the helper that every instance and the static query
     * method use.
     */
    private static DatabaseHelper db;

    /**
     * The list is kept by reference, so later changes to it are what getItemCount and binding see.
     */
    public BillingAdapter2(Context context, ArrayList<JSONObject> arrayList, String residenceUnitId) {
        this.arrayList = arrayList;
        this.mContext = context;
        this.residenceUnitId = residenceUnitId;
        db = new DatabaseHelper(context);
    }

    public void setOnClick(OnClickBilling onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billings, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Any exception during binding stops at these catches, including one from a missing JSON
        // key, and the views not yet set for that position are left as they were.
        try {
            final JSONObject object = arrayList.get(position);
            Date dueDate = null;

            try {
                // Both due_date and created_at are parsed with this day-month-year pattern, and
                // text in any other shape fails to parse.
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                BillingSummary billingSummary = null;
                Date created = null;
                try {
                    dueDate = dateFormat.parse(object.getString("due_date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // If due_date fails to parse, dueDate is still null and the raw due_date text is
                // shown instead.
                Log.d("Date Format", String.valueOf(dueDate));
                SimpleDateFormat dueDateFormat = new SimpleDateFormat("dd MMM yyyy");
                // A parsed due date is shown with an abbreviated month name in the default locale.
                final String stringDueDate = dueDate != null ? dueDateFormat.format(dueDate) : object.getString("due_date");
                final String status = object.getString("status");

                String statusStr = null;
                int color = 0;
                // Known server status strings map to localized labels and colors, and any other
                // status is shown as received, in black.
                switch (status) {
                    case "Fully Paid":
                        statusStr = mContext.getString(R.string.fully_paid);
                        color = mContext.getResources().getColor(R.color.green);
                        break;
                    case "Awaiting Payment":
                        statusStr = mContext.getString(R.string.awaiting_payment);
                        color = mContext.getResources().getColor(R.color.red);
                        break;
                    case "Partial Payment":
                        statusStr = mContext.getString(R.string.partial_payment);
                        color = mContext.getResources().getColor(R.color.yellow);
                        break;
                    case "Failed":
                        statusStr = mContext.getString(R.string.failed);
                        color = mContext.getResources().getColor(R.color.black);
                        break;
                    default:
                        statusStr = object.getString("status");
                        color = mContext.getResources().getColor(R.color.black);
                        break;
                }

                // optInt yields 0 when id is missing, so the lookup then uses billing id "0". A
                // failed lookup is printed and leaves billingSummary null.
                try {
                    billingSummary = getBillingSummaryQuery(String.valueOf(object.optInt("id")), residenceUnitId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The check compares against the localized text, so a default-case status equal to
                // that text also matches. A stored summary on an unpaid bill shows the row as
                // pending for verification in dark blue. Once the bill has any other status, the
                // stored summary is removed during binding.
                if (statusStr.equals(mContext.getString(R.string.awaiting_payment))) {
                    if (billingSummary != null) {
                        statusStr = mContext.getString(R.string.pending_for_verification);
                        color = mContext.getResources().getColor(R.color.dark_blue);
                    }
                } else {
                    if (billingSummary != null) {
                        deleteBillingSummary(billingSummary);
                    }
                }

                // Falls back to the due date when the creation date cannot be parsed
                created = dueDate;
                try {
                    created = dateFormat.parse(object.getString("created_at"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String amount_due = object.getString("amount_due");
                String final_amount = object.getString("final_amount") + "";

                // Only digits are kept, so the last two digits always become the fractional part
                // wherever the source put its decimal point.
                StringBuffer stringBuffer = new StringBuffer();
                int lastDigit = -1;
                for (int i = 0; i < final_amount.length(); i++) {
                    char c = final_amount.charAt(i);
                    if (Character.isDigit(c)) {
                        stringBuffer.append(c);
                        lastDigit = i;
                    }
                }
                while (stringBuffer.length() < 2)
                    stringBuffer.insert(0, '0');

                // Example: final_amount "1234.50 USD" gives digits "123450" and amountContent
                // "1234.50". The currency is then the trimmed text after the last digit: "USD".
                // With fewer than two digits, the digits are padded with leading zeros.
                String amountContent = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 2) + "." +
                        stringBuffer.toString().substring(stringBuffer.toString().length() - 2);
                // With no digits, lastDigit stays -1: the whole trimmed text becomes the currency
                // and the amount reads ".00". When digits come last, as in "USD 12.00", the amount
                // is "12.00" and the currency is empty.
                String currency = final_amount.substring(lastDigit + 1).trim();


                SimpleDateFormat SendDueFormat = new SimpleDateFormat("dd MMMM yyyy");
                // created_at is shown with full month names. If only created_at fails to parse,
                // the formatted due date appears here. If both fail, the raw created_at text is
                // shown.
                final String createdAt = created != null ? SendDueFormat.format(created) : object.getString("created_at");

                holder.tvCreatedAt.setText(createdAt);
                holder.tvInvoiceNumber.setText(String.format("%s: %s", mContext.getString(R.string.invoice_number),
                        object.getString("invoice_no")));
                holder.tvAmountDue.setText(amountContent);
                holder.tvAmountCurrency.setText(currency);
                // The amount uses the status color, including the dark blue pending state.
                holder.tvAmountDue.setTextColor(color);
                holder.tvDueDate.setText(String.format("%s: %s", mContext.getString(R.string.due_date), stringDueDate));
                holder.tvStatusLabel.setText(String.format("%s: ", mContext.getString(R.string.status)));
                holder.tvStatus.setText(statusStr);
                holder.tvStatus.setTextColor(color);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read again at tap time, and "0" is passed when it is absent.
                        onClick.onClickHandler(String.valueOf(object.optInt("id")));
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the seven text views of item_billings so that binding does not look them up again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCreatedAt, tvInvoiceNumber, tvAmountDue, tvAmountCurrency, tvDueDate, tvStatusLabel, tvStatus;

        MyViewHolder(View itemView) {
            super(itemView);
            tvInvoiceNumber = itemView.findViewById(R.id.tv_invoice_number);
            tvAmountDue = itemView.findViewById(R.id.tv_amount_due);
            tvDueDate = itemView.findViewById(R.id.tv_due_date);
            tvStatusLabel = itemView.findViewById(R.id.tv_status_label);
            tvStatus = itemView.findViewById(R.id.tv_status_content);
            tvCreatedAt = itemView.findViewById(R.id.tv_created_at);
            tvAmountCurrency = itemView.findViewById(R.id.tv_amount_currency);
        }
    }

    /**
     * Receives the billing id of the tapped row, as a string.
     */
    interface OnClickBilling {
        public void onClickHandler(String id);
    }

    /**
     * Static, but it reads the static db field, so an adapter must have been constructed first.
     */
    private static BillingSummary getBillingSummaryQuery(String billing_id, String residence_unit_id) {
        return db.getBillingSummaryQuery(billing_id, residence_unit_id);
    }

    private void deleteBillingSummary(BillingSummary billingSummary) {
        db.deleteBillingSummary(billingSummary);
    }
}
