// Part of the stand-in for the estate's REST server (see BackendServer): the bills of a unit
// ("billing" and "bill-reminders", one "bills" table told apart by "type"), their items, history,
// receipts, invoice and receipt PDFs, the payment slips (UploadPaymentSlip) and the online checkout
// (KUrlGenerator). Online payment is a paid service: the checkout only hands out the payment
// page's address, that page is a plain page, and the bill stays unpaid.
package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.route;
import static backend.BackendServer.store;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class BillingApi {
    /** The statuses of a bill the resident still has to pay. */
    private static final List<String> UNPAID = Arrays.asList("Unpaid", "Awaiting Payment", "Failed", "Partial Paid");
    private static final List<String> PAYMENT_TYPES = Arrays.asList("card", "promptpay", "unionpay", "wechat", "alipay", "qr");

    static void register() {
        route("GET", "/api/billing/total-unpaid-billings/{unitId}", true, BillingApi::totalUnpaid);
        route("GET", "/api/billing/summary/{userId}/{unitId}", true, c -> list(c, "billing"));
        route("GET", "/api/bill-reminders/list/{userId}/{unitId}", true, c -> list(c, "bill-reminders"));
        route("GET", "/api/bill-reminders/history/{id}", true, BillingApi::history);
        route("GET", "/api/bill-reminders/bank-account/{id}", true, BillingApi::bankAccounts);
        route("GET", "/api/bill-reminder-slips/download-receipt/{id}", true, c -> receiptPdf(store().find("receipts", c.path.get("id"))));
        route("POST", "/api/billing-slip", true, c -> slip(c, "billing_id", "billing_drilldown"));
        route("POST", "/api/bill-reminder-slips", true, c -> slip(c, "bill_reminder_id", "bill_reminder_drilldown"));
        route("POST", "/api/billing/checkout", true, BillingApi::checkout);
        route("GET", "/payment/{id}", false, BillingApi::paymentPage);
        for (String type : new String[]{"billing", "bill-reminders"}) {
            route("GET", "/api/" + type + "/drilldown/{id}", true, c -> drilldown(c, type));
            route("GET", "/api/" + type + "/receipt-history/{id}", true, c -> receipts(c, type));
            route("GET", "/api/" + type + "/download-invoice/{id}", true, c -> invoicePdf(c, type));
            route("GET", "/api/" + type + "/download-receipt/{transactionId}", true,
                    c -> receiptPdf(store().first("receipts", "billing_transaction_id", c.path.get("transactionId"))));
            route("GET", "/api/" + type + "/{id}", true, c -> bill(c, type));
        }
    }

    private static JSONObject bill(String type, String id) {
        JSONObject bill = store().find("bills", id);
        return bill != null && bill.optString("type").equals(type) ? bill : null;
    }

    private static double total(JSONObject bill) {
        double sum = 0;
        JSONArray items = bill.optJSONArray("expenses");
        for (int i = 0; items != null && i < items.length(); i++) {
            sum += items.optJSONObject(i).optDouble("amount");
        }
        return sum;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** A bill as the list and detail screens read it; amount_due and final_amount are counted from its items. */
    private static JSONObject view(JSONObject bill) throws JSONException {
        JSONObject out = new JSONObject(bill.toString());
        String amount = money(total(bill));
        out.put("amount_due", amount);
        out.put("final_amount", amount + " " + bill.optString("currency"));
        out.put("bill_reminder_expenses", bill.optJSONArray("expenses"));
        return out;
    }

    private static Reply totalUnpaid(Call c) {
        int total = 0;
        for (JSONObject bill : store().where("bills", "residence_unit_id", c.path.get("unitId"))) {
            total += UNPAID.contains(bill.optString("status")) ? 1 : 0;
        }
        return Reply.data(obj("total", total));
    }

    /** The unit's bills of one type, for a user who lives in that unit. */
    private static Reply list(Call c, String type) throws JSONException {
        boolean resident = false;
        for (JSONObject ru : store().where("residence_users", "user_id", c.path.get("userId"))) {
            resident |= ru.optString("residence_unit_id").equals(c.path.get("unitId"));
        }
        if (!resident) {
            return Reply.error(404, "Unit not found.");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject bill : store().where("bills", "residence_unit_id", c.path.get("unitId"))) {
            if (bill.optString("type").equals(type)) {
                rows.put(view(bill));
            }
        }
        return Reply.data(rows);
    }

    private static Reply bill(Call c, String type) throws JSONException {
        JSONObject bill = bill(type, c.path.get("id"));
        return bill == null ? Reply.error(404, "Bill not found.") : Reply.data(new JSONArray().put(view(bill)));
    }

    /** The bill's changes, oldest first; the first entry is the bill as it was issued. */
    private static Reply history(Call c) {
        if (store().find("bills", c.path.get("id")) == null) {
            return Reply.error(404, "Bill not found.");
        }
        return Reply.data(new JSONArray(store().where("bill_history", "bill_id", c.path.get("id"))));
    }

    private static Reply bankAccounts(Call c) {
        JSONObject bill = store().find("bills", c.path.get("id"));
        if (bill == null) {
            return Reply.error(404, "Bill not found.");
        }
        JSONObject unit = store().find("residence_units", bill.optInt("residence_unit_id"));
        return Reply.data(new JSONArray(store().where("bank_accounts", "residence_id", unit.optInt("residence_id"))));
    }

    /** The bill's items as the slip form picks them: bill reminders by expense type, bills with reference and type name. */
    private static Reply drilldown(Call c, String type) throws JSONException {
        JSONObject bill = bill(type, c.path.get("id"));
        if (bill == null) {
            return Reply.error(404, "Bill not found.");
        }
        JSONArray rows = new JSONArray();
        JSONArray items = bill.optJSONArray("expenses");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject row = obj("id", item.optInt("id"), "amount", item.optString("amount"));
            if (bill.optString("type").equals("billing")) {
                row.put("reference_no", bill.optString("bill_ref"));
                row.put("type_name", item.optString("expenses_type"));
            } else {
                row.put("expenses_type", item.optString("expenses_type"));
            }
            rows.put(row);
        }
        return Reply.data(rows);
    }

    /** A slip sent for a bill: kept, and the bill waits for the office to check it. */
    private static Reply slip(Call c, String idKey, String drilldownKey) throws JSONException {
        JSONObject bill = store().find("bills", c.param(idKey));
        if (bill == null) {
            return Reply.error(404, "Bill not found.");
        }
        for (String field : new String[]{"pay_amount", "payment_date", "bank_name", "account_no"}) {
            if (c.param(field).trim().isEmpty()) {
                return Reply.error(422, "The " + field.replace('_', ' ') + " field is required.");
            }
        }
        store().insert("billing_slips", obj("bill_id", bill.optInt("id"), "drilldown", c.body.optJSONArray(drilldownKey),
                "payment_method", c.param("payment_method"), "pay_amount", c.param("pay_amount"),
                "payment_date", c.param("payment_date"), "bank_name", c.param("bank_name"),
                "bank_account_name", c.param("bank_account_name"), "account_no", c.param("account_no"),
                "image", c.param("image"), "user_id", c.user.optInt("id")));
        bill.put("status", "Pending");
        return Reply.json(200, obj("http_code", 200, "message", "Payment slip submitted."));
    }

    private static Reply receipts(Call c, String type) throws JSONException {
        JSONObject bill = bill(type, c.path.get("id"));
        if (bill == null) {
            return Reply.error(404, "Bill not found.");
        }
        JSONArray names = new JSONArray();
        JSONArray items = bill.optJSONArray("expenses");
        for (int i = 0; items != null && i < items.length(); i++) {
            names.put(obj("name", items.getJSONObject(i).optString("expenses_type")));
        }
        JSONArray rows = new JSONArray();
        for (JSONObject receipt : store().where("receipts", "bill_id", bill.optInt("id"))) {
            JSONObject row = new JSONObject(receipt.toString());
            row.put("billing_type", names);
            rows.put(row);
        }
        return Reply.data(rows);
    }

    /** The payment page's address for a bill; the page belongs to the payment service. */
    private static Reply checkout(Call c) {
        JSONObject bill = store().find("bills", c.param("billing_id"));
        if (bill == null) {
            return Reply.error(404, "Bill not found.");
        }
        if (!PAYMENT_TYPES.contains(c.param("payment_type"))) {
            return Reply.error(422, "The selected payment type is invalid.");
        }
        JSONObject payment;
        try {
            payment = store().insert("payments", obj("bill_id", bill.optInt("id"), "payment_type", c.param("payment_type"),
                    "user_id", c.param("user_id"), "amount", money(total(bill)), "status", "unpaid"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.data(obj("redirect_url", "{base}/payment/" + payment.optInt("id")));
    }

    /** The payment service's page: it can't be had here, so a plain page says what would be paid. */
    private static Reply paymentPage(Call c) {
        JSONObject payment = store().find("payments", c.path.get("id"));
        if (payment == null) {
            return Reply.error(404, "Payment not found.");
        }
        JSONObject bill = store().find("bills", payment.optInt("bill_id"));
        // The page this stub serves only states the invoice, amount and payment type; it takes no
        // payment and never changes the payment's "unpaid" status or the bill's status, whereas
        // the payment service page that the checkout address points to would take the payment.
        return Reply.html("<html><head><title>Payment</title></head><body><h2>Payment service</h2><p>"
                + bill.optString("invoice_no") + ": " + payment.optString("amount") + " " + bill.optString("currency")
                + " by " + payment.optString("payment_type") + ".</p><p>Online payment is not available here; the bill stays "
                + payment.optString("status") + ".</p></body></html>");
    }

    private static Reply invoicePdf(Call c, String type) {
        JSONObject bill = bill(type, c.path.get("id"));
        if (bill == null) {
            return Reply.error(404, "Bill not found.");
        }
        return pdf("Invoice " + bill.optString("invoice_no"), "Bill reference: " + bill.optString("bill_ref"),
                "Due date: " + bill.optString("due_date"), "Amount: " + money(total(bill)) + " " + bill.optString("currency"));
    }

    private static Reply receiptPdf(JSONObject receipt) {
        if (receipt == null) {
            return Reply.error(404, "Receipt not found.");
        }
        return pdf("Receipt " + receipt.optString("receipt_no"), "Date: " + receipt.optString("created_at"),
                "Paid by: " + receipt.optString("payment_method"), "Received: " + receipt.optString("payment_received") + " Baht");
    }

    /** A one-page PDF (A4, Helvetica) with one line of text each. */
    static Reply pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj 0 -24 Td");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return new Reply(200, "application/pdf", pdf.toString());
    }
}
