/*
 * A RecyclerView adapter that turns each billing JSONObject into a card. It reformats the due and
 * created dates and maps English or Thai status strings to a localized label and colour. It also
 * splits final_amount into a number and a currency unit. Tapping a row passes the bill's id to the
 * OnClickBilling set through setOnClick, except for cancelled bills, which only show a toast. The
 * static DatabaseHelper is replaced each time an adapter is constructed and is used only by the
 * two private query helpers.
 */
package com.solnevex.community.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.db.DatabaseHelper;
import com.solnevex.community.model.BillingSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.MyViewHolder> {
    ArrayList<JSONObject> arrayList;
    Context mContext;
    OnClickBilling onClick;
    private String residenceUnitId;
    /**
     * Static, so all adapter instances share the helper made by whichever constructor ran last.
     */
    private static DatabaseHelper db;

    public BillingAdapter(Context context, ArrayList<JSONObject> list, String residenceUnitId) {
        arrayList = list;
        mContext = context;
        this.residenceUnitId = residenceUnitId;
        db = new DatabaseHelper(mContext);
    }

    /**
     * Must be called before any row is tapped, because the click handler calls onClick without a
     * null check.
     */
    public void setOnClick(OnClickBilling onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_billings, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        try {
            JSONObject json = arrayList.get(i);
            try {
                // Input dates are read as dd-MM-yyyy. The due date is shown as dd MMM yyyy and the
                // created date as dd MMMM yyyy.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
                Date date1 = null;
                try {
                    // Slashes are turned into dashes, so both slash-separated and dash-separated
                    // day-month-year strings parse with the same pattern.
                    date1 = sdf.parse(json.getString("due_date").replaceAll("/", "-"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.e("Date Format", String.valueOf(date1));

                // If parsing failed, the raw due_date text is shown unchanged.
                String due_date = date1 != null ? sdf2.format(date1) : json.getString("due_date");
                // Black is kept for unknown statuses and for failed and cancelled ones.
                int color = mContext.getResources().getColor(R.color.black);
                String status_label = "";
                // Each status is matched by its exact English text and, for most, a Thai
                // equivalent. Matching is case-sensitive here, unlike the cancel check in the
                // click handler.
                switch (json.getString("status")) {
                    case "Unpaid":
                    case "รอการชำระ":
                        status_label = mContext.getString(R.string.unpaid);
                        color = mContext.getResources().getColor(R.color.red);
                        break;

                    case "Paid":
                    case "ชำระเรียบร้อย":
                        status_label = mContext.getString(R.string.paid);
                        color = mContext.getResources().getColor(R.color.green);
                        break;

                    case "Fully Paid":
                    case "จ่ายเต็ม":
                        status_label = mContext.getString(R.string.fully_paid);
                        color = mContext.getResources().getColor(R.color.green);
                        break;

                    case "Partial Payment":
                    case "Partial Paid":
                    case "แบ่งชำระ":
                        status_label = mContext.getString(R.string.partial_payment);
                        color = mContext.getResources().getColor(R.color.yellow);
                        break;

                    case "Pending":
                    case "รอดำเนินการ":
                        status_label = mContext.getString(R.string.pending);
                        color = mContext.getResources().getColor(R.color.orange);
                        break;

                    case "Awaiting Payment":
                        status_label = mContext.getString(R.string.awaiting_payment);
                        color = mContext.getResources().getColor(R.color.red);
                        break;

                    case "Failed":
                    case "ไม่สำเร็จ":
                        status_label = mContext.getString(R.string.failed);
                        color = mContext.getResources().getColor(R.color.black);
                        break;

                    case "Cancel":
                    case "ยกเลิก":
                        status_label = mContext.getString(R.string.cancel);
                        color = mContext.getResources().getColor(R.color.black);
                        break;

                    // Unknown statuses show their raw server text in black.
                    default:
                        status_label = json.getString("status");
                        break;
                }

                // On a parse failure the due date is kept as the shown date
                try {
                    date1 = sdf.parse(json.getString("created_at").replaceAll("/", "-"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The value read here is replaced by the digits rebuilt from final_amount below,
                // so amount_due from the JSON is never shown.
                String amount_due = json.getString("amount_due");
                String final_amount = "" + json.getString("final_amount");
                if (final_amount.equalsIgnoreCase("0.00 Baht")) {

                }

                // Keep only the digits; the last two are the decimal places
                StringBuffer strbuf1 = new StringBuffer();
                // Example: "234.50 Baht" keeps "23450", which is re-split into "234" + "." + "50"
                // = "234.50". With fewer than two digits, the digits are padded with leading zeros.
                int lastDigit = -1;
                // lastDigit stays -1 when there are no digits. For "N/A" the amount becomes ".00"
                // and the unit is the whole string "N/A".
                for (int j = 0; j < final_amount.length(); j++) {
                    char c = final_amount.charAt(j);
                    if (Character.isDigit(c)) {
                        strbuf1.append(c);
                        lastDigit = j;
                    }
                }
                // For "5 Baht" the digits "5" become "05", so the amount shows as ".05" with no
                // leading integer part.
                while (strbuf1.length() < 2)
                    strbuf1.insert(0, '0');

                amount_due = strbuf1.toString().substring(0, strbuf1.toString().length() - 2) + "." + strbuf1.toString().substring(strbuf1.toString().length() - 2);

                // The unit is the trimmed text after the last digit. For "234.50 Baht" it leaves
                // "Baht".
                String baht = final_amount.substring(lastDigit + 1).trim();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");

                MyViewHolder holder;
                holder = myViewHolder;
                // An empty bill_ref is shown as N/A. A missing key throws, and the outer catch
                // then leaves the row unbound.
                holder.tvBillRef.setText(String.format("Bill Reference: %s", !json.getString("bill_ref").equals("") ? json.getString("bill_ref") : "N/A"));
                // If created_at fails to parse, date1 still holds the parsed due date, so the due
                // date appears in this field. Only when both fail is the raw created_at text
                // shown.
                holder.tvCreatedAt.setText(date1 != null ? simpleDateFormat.format(date1) : json.getString("created_at"));
                holder.tvInvoiceNumber.setText(String.format("%s: %s", mContext.getString(R.string.invoice_number), json.getString("invoice_no")));
                holder.tvAmountDue.setText(amount_due);
                holder.tvAmountCurrency.setText(baht);
                holder.tvAmountDue.setTextColor(color);
                holder.tvDueDate.setText(String.format("%s: %s", mContext.getString(R.string.due_date), due_date));
                holder.tvStatusLabel.setText(String.format("%s: ", mContext.getString(R.string.status)));
                holder.tvStatus.setText(status_label);
                holder.tvStatus.setTextColor(color);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The comparison ignores case for the English "Cancel" and also matches
                            // the Thai spelling. Such bills show a notice instead of opening.
                            if ((""+json.getString("status")).equalsIgnoreCase("cancel") || "ยกเลิก".equals(json.getString("status"))){
                                Toast.makeText(mContext, "Billing has been cancelled", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }catch (Throwable th){}
                        // optInt returns 0 when id is missing or not a number, so the handler then
                        // receives "0". If reading the status throws, the cancel check is skipped
                        // and the handler still runs.
                        BillingAdapter.this.onClick.onClickHandler(String.valueOf(json.optInt("id")));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Caches the card's text views once per inflated item, so binding does not repeat
     * findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvInvoiceNumber, tvAmountDue, tvDueDate, tvStatusLabel, tvStatus,
        tvCreatedAt, tvAmountCurrency, tvBillRef;

        MyViewHolder(View itemView) {
            super(itemView);
            tvInvoiceNumber = itemView.findViewById(R.id.tv_invoice_number);
            tvAmountDue = itemView.findViewById(R.id.tv_amount_due);
            tvDueDate = itemView.findViewById(R.id.tv_due_date);
            tvStatusLabel = itemView.findViewById(R.id.tv_status_label);
            tvStatus = itemView.findViewById(R.id.tv_status_content);
            tvCreatedAt = itemView.findViewById(R.id.tv_created_at);
            tvAmountCurrency = itemView.findViewById(R.id.tv_amount_currency);
            tvBillRef = itemView.findViewById(R.id.tv_bill_ref);
        }
    }


    /**
     * Both helpers delegate to the shared static DatabaseHelper, which the most recent constructor
     * created.
     */
    private static BillingSummary getBillingSummaryQuery(String residenceUnitId,String billRef) {
        return db.getBillingSummaryQuery(residenceUnitId,billRef);
    }

    private void deleteBillingSummary(BillingSummary bs) {
        db.deleteBillingSummary(bs);
    }

    /**
     * Callback that receives the tapped bill's id as a string.
     */
    interface OnClickBilling {
        void onClickHandler(String billingId);
    }
}
