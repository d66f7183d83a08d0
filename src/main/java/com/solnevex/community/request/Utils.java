/*
 * Static helpers shared across screens. Most dialogs are built in code on AlertDialog, first check
 * canShow, and report the user's choice as (position, value) through DialogListItemsResponse or a
 * narrower callback. Server calls go through the JRequest singleton with headers() built from the
 * stored token and language, and answer through Reply subclasses. State is shared through JTools
 * storage keys and static fields: facilityPath and mRemarkDialog here, and the open screens held
 * in MyProfile, MyParcels and HomeCommunity. An SOS runs showSOS, showConfirmationAlert, then
 * sendSos, which stores the open alert and calls selectAction; updateSos later clears it.
 */
package com.solnevex.community.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.activities.NewHomeActivity;
import com.solnevex.community.dialog.DialogUpdateSos;
import com.solnevex.community.fragment.MyParcels;
import com.solnevex.community.fragment.MyProfile;
import com.solnevex.community.fragment.PreBookSummary;
import com.solnevex.community.services.Alarm;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers: dialogs, images and QR codes, dates, language, and the small server calls
 * behind them (password reset, app version, device token, claim verification, SOS).
 */
public class Utils {

    private static final String TAG = "Utils";
    /**
     * Pattern of the timestamps the server sends; the two-argument changeTime parses with it.
     */
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Data URI header that bitmapToBase64String puts before the Base64 text; base64StringToBitmap
     * drops everything up to the first comma of a data: string.
     */
    private static final String BASE64_PREFIX = "data:image/png;base64,";

    /** Base64 photo taken for a claim verification; sent with the remark of verifiedFix. */
    public static String facilityPath = "";
    /** The open verification remark dialog (holds input_desc and images_upload). */
    public static Dialog mRemarkDialog;

    /**
     * The answer of most dialogs here. List dialogs give the chosen index and item, plain alerts
     * give 0 with their message, input dialogs give 0 with the typed text, showAlert4's share
     * button gives 4, and showParcelDialog gives 0 with the parcel code.
     */
    public interface DialogListItemsResponse {
        void getPosition(int position, String value);
    }

    /**
     * getAppVersion answers once: 0 with an empty message when no update is needed or no dialog
     * can be shown, 0 with the newest version for Later, 1 with it for Update now, and 0 with the
     * error text when the request fails.
     */
    public interface GetAppVersionCallback {
        /** resultCode 0: go on with this version; 1: the user went to update the app. */
        void onResult(int resultCode, String message);
    }

    public interface ShowAlertConfirmationDialogCallback {
        void onConfirm();
    }

    public interface ShowWarrantyMessageCallback {
        /** index 1: call the office; 0: submit again without warranty. */
        void onSelect(int index);
    }

    /**
     * code is the reply's http_code, or 200 when a successful reply has none and 0 when a failure
     * text is not JSON; message is the text also shown as a toast.
     */
    public interface VerifiedFixCallback {
        void onResult(int code, String message);
    }

    // ---------------------------------------------------------------- logging

    public static void e(String tag, String message) {
        // String.valueOf turns a null message into the text null, so every call logs a line.
        Log.e(tag, String.valueOf(message));
    }

    // ---------------------------------------------------------------- dates and language

    public static String changeTime(Context context, String input, String inputFormat, String outputFormat) {
        // A null input gives an empty string rather than an exception.
        if (input == null) {
            return "";
        }
        // Input is parsed in English so month names in server text are read whatever the app
        // language, and output uses the stored language. Text that does not match inputFormat, or
        // a bad pattern, comes back unchanged.
        try {
            Date date = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(input);
            return new SimpleDateFormat(outputFormat, appLocale(context)).format(date);
        } catch (ParseException | IllegalArgumentException ex) {
            return input;
        }
    }

    /** Server time in the user's clock format (CONST_T_format "0" = 12-hour). */
    public static String changeTime(FragmentActivity context, String input) {
        // A stored 0 chooses the 12-hour pattern: a server time of 14:30:00 is shown as 02:30 PM,
        // and any other value shows 14:30.
        boolean hour12 = JTools.loadData(DeviceInfo.CONST_T_format, context).equalsIgnoreCase("0");
        return changeTime(context, input, SERVER_TIME, hour12 ? "dd MMM yyyy, hh:mm a" : "dd MMM yyyy, HH:mm");
    }

    private static Locale appLocale(Context context) {
        // Without a context the empty code maps to English.
        String lang = context == null ? "" : JTools.loadData(DeviceInfo.CONST_LANGUAGE, context);
        return localeOf(lang);
    }

    private static Locale localeOf(String lang) {
        // Null, empty or en gives English, and zh gives Simplified Chinese. Any other code, such
        // as th, becomes a plain language Locale in lower case.
        if (lang == null || lang.isEmpty() || lang.equalsIgnoreCase("en")) {
            return Locale.ENGLISH;
        }
        if (lang.equalsIgnoreCase("zh")) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return new Locale(lang.toLowerCase(Locale.ROOT));
    }

    /** Stores the language code ("en", "th", "zh") and applies it to the app's resources. */
    public static void changeLanguage(Activity activity, String lang) {
        if (activity == null) {
            return;
        }
        // A null or empty code keeps the stored language, and that language is still applied
        // again.
        if (lang != null && !lang.isEmpty()) {
            JTools.saveData(DeviceInfo.CONST_LANGUAGE, lang, activity);
        }
        // The value is read back from storage after saving, so the applied locale is the one
        // stored.
        applyLocale(activity, localeOf(JTools.loadData(DeviceInfo.CONST_LANGUAGE, activity)));
    }

    /** Applies the stored language; recreate redraws the activity in it. */
    public static void changeLanguage(Activity activity, boolean recreate) {
        if (activity == null) {
            return;
        }
        applyLocale(activity, localeOf(JTools.loadData(DeviceInfo.CONST_LANGUAGE, activity)));
        if (recreate) {
            activity.recreate();
        }
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Activity activity, Locale locale) {
        // The default locale also affects any formatter built without an explicit Locale.
        Locale.setDefault(locale);
        // Both the activity's and the application's Resources are updated, so strings loaded
        // through either context come out in the new language. Text already drawn on screen
        // changes only after the activity is recreated.
        for (Resources res : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            // A copy of the current configuration is changed, so its other settings stay as they
            // are.
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    // ---------------------------------------------------------------- images

    public static String bitmapToBase64String(Bitmap bitmap) {
        // A null bitmap gives an empty string, which base64StringToBitmap turns back into null.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored, and the text grows with the image's
        // pixel count.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 on one line, as a data URI needs.
        return BASE64_PREFIX + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64StringToBitmap(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        // For a data: string only the part after the first comma is decoded. Plain Base64 gives -1
        // here, so substring(0) keeps it all.
        int comma = data.startsWith("data:") ? data.indexOf(',') : -1;
        try {
            // Bad Base64 throws IllegalArgumentException and gives null; bytes that are not an
            // image also give null from BitmapFactory.
            byte[] bytes = Base64.decode(data.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /** Turns a bitmap upright for an EXIF orientation value. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The matrix follows the eight EXIF orientations. NORMAL, UNDEFINED and any other value
        // return the same bitmap without copying.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        // Returns a new bitmap with the transform applied; for the 90 and 270 degree cases its
        // width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scales down to fit maxWidth x maxHeight, keeping the aspect ratio. */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // An image already inside the box is returned as the same object and is never scaled up.
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The smaller ratio wins so both sides fit: 4000x3000 into 1280x1280 gives min(0.32,
        // 0.4267) = 0.32, so 1280x960. Math.max keeps each side at least 1 pixel.
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    public static String getRealPathFromURIPath(Uri contentURI, FragmentActivity activity) {
        // Falls back to the path part of the Uri itself when the MediaStore data column gives
        // nothing.
        String path = FilePath.getDataColumn(activity, contentURI, null, null);
        return path != null ? path : contentURI.getPath();
    }

    /** A QR code of content, size in dp. */
    public static Bitmap encodeAsBitmap(Context context, String content, int size) throws WriterException {
        // size is in dp: 200 at density 2.0 asks for 400 px, and without a context density 1 is
        // used.
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        int px = Math.max(1, Math.round(size * density));
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // MARGIN 1 keeps the quiet zone one module wide, and CHARACTER_SET UTF-8 lets content hold
        // non-ASCII text.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, px, px, hints);
        // The bitmap takes the matrix's own size, which can differ from px.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Each set module becomes black and each unset one white, row by row into one
                // array for a single setPixels call.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Full-screen view of an image; fromUrl false means image is Base64 text. */
    public static void showImages(Activity activity, String image, boolean fromUrl) {
        // Nothing is shown for a finishing activity or blank image text.
        if (!canShow(activity) || image == null || image.trim().isEmpty()) {
            return;
        }
        ImageView view = fullScreenImage(activity);
        // A value starting with http is loaded as a URL even when fromUrl is false. Text that does
        // not decode leaves the view empty on its black background.
        if (fromUrl || image.startsWith("http")) {
            Picasso.with(activity).load(image).into(view);
        } else {
            view.setImageBitmap(base64StringToBitmap(image));
        }
    }

    public static void showImages(Context context, Bitmap bitmap) {
        if (!canShow(context) || bitmap == null) {
            return;
        }
        fullScreenImage(context).setImageBitmap(bitmap);
    }

    private static ImageView fullScreenImage(Context context) {
        // A full-screen black dialog holding one ImageView, closed by tapping the image. It is
        // shown before any image is set, so callers fill the returned view afterwards.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return view;
    }

    /** The developer logo of the user's estate. */
    public static void getDevLogo(Context context, ImageView imageView) {
        // Sources are tried in order: the guard's logo when signed in as a guard, the residence's
        // developer_logo_url, then the developer's logo. Only an http(s) URL is loaded; otherwise
        // the view keeps what it had.
        String url = DeviceInfo.isGuard ? DeviceInfo.GUARD_DEV_LOGO : "";
        if (url.isEmpty()) {
            url = jsonString(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, context), "developer_logo_url");
        }
        if (url.isEmpty()) {
            url = jsonString(JTools.loadData(DeviceInfo.CONST_DEVELOPER_INFO, context), "logo");
        }
        if (url.startsWith("http")) {
            Picasso.with(context).load(url).into(imageView);
        }
    }

    private static String jsonString(String json, String key) {
        try {
            String value = new JSONObject(json).optString(key, "");
            // Returns an empty string for bad JSON, a missing key or a JSON null, which optString
            // gives as the text null.
            return value.equals("null") ? "" : value;
        } catch (Exception ex) {
            return "";
        }
    }

    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        // On SUCCESS the method returns true at once, with no UI.
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int status = api.isGooglePlayServicesAvailable(activity);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        }
        if (api.isUserResolvableError(status) && canShow(activity)) {
            // For a problem the user can resolve, the Play services dialog is shown.
            // getErrorDialog can return null, and then nothing appears; the result is false either
            // way.
            Dialog dialog = api.getErrorDialog(activity, status, 0);
            if (dialog != null) {
                dialog.show();
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- simple dialogs

    private static boolean canShow(Context context) {
        // Any non-null context passes unless it is an Activity that is finishing, so no dialog is
        // shown on a closing screen.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    private static void answer(DialogListItemsResponse response, int position, String value) {
        // Every dialog here accepts a null response and then just closes.
        if (response != null) {
            response.getPosition(position, value);
        }
    }

    public static void showAlert(Context context, String message) {
        if (!canShow(context)) {
            return;
        }
        // OK only closes. This dialog stays cancelable, so back also closes it.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public static void showAlert(Context context, String message, DialogListItemsResponse response) {
        if (!canShow(context)) {
            return;
        }
        // Not cancelable, so the response is answered only through OK, with 0 and the message.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> answer(response, 0, message)).show();
    }

    public static void showAlert(Activity activity, String message, boolean cancelable, DialogListItemsResponse response) {
        if (!canShow(activity)) {
            return;
        }
        // With cancelable false the user must press OK, the only path that answers.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(R.string.ok, (d, w) -> answer(response, 0, message)).show();
    }

    public static void showAlert2(Activity activity, String message, boolean cancelable) {
        // No response is given, so OK only closes.
        showAlert2(activity, message, cancelable, null);
    }

    public static void showAlert2(Activity activity, String message, boolean cancelable, DialogListItemsResponse response) {
        if (!canShow(activity)) {
            return;
        }
        // Titled with the app name. cancelable decides whether back or an outside tap may close it
        // without an answer.
        new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(R.string.ok, (d, w) -> answer(response, 0, message)).show();
    }

    /** Like showAlert2, with a "share log" button that answers position 4. */
    public static void showAlert4(Activity activity, String message, boolean cancelable, DialogListItemsResponse response) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(R.string.ok, (d, w) -> answer(response, 0, message))
                .setNeutralButton(R.string.utils_share_log, (d, w) -> answer(response, 4, message)).show();
    }

    public static void showAlertConfirmationDialog(Context context, String message, ShowAlertConfirmationDialogCallback callback) {
        if (!canShow(context)) {
            return;
        }
        // Cancel and back close the dialog without calling callback.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static void showSuccessDialog(FragmentActivity activity, DialogListItemsResponse response) {
        if (!canShow(activity)) {
            return;
        }
        String message = activity.getString(R.string.successfully);
        // The localized success text is both shown and passed to the response.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> answer(response, 0, message)).show();
    }

    public static void showFailed(FragmentActivity activity, String message, DialogListItemsResponse response) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.failed).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> answer(response, 0, message)).show();
    }

    // ---------------------------------------------------------------- errors

    /** Shows the "message" and field "errors" of a failed request; params are only logged. */
    public static void showError(Activity activity, String error, Map<String, ?> params) {
        // Runs before canShow, so the request keys are logged even when no dialog can appear.
        logParams(params);
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.failed).setMessage(errorText(error))
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * This and the next two entry points only call showError, so any change there reaches all of
     * them.
     */
    public static void showError2(FragmentActivity activity, String error, Map<String, ?> params) {
        showError(activity, error, params);
    }

    public static void showErrorObj(FragmentActivity activity, String error, Map<String, ?> params) {
        showError(activity, error, params);
    }

    public static void showErrorParcell(FragmentActivity activity, String error, Map<String, ?> params) {
        showError(activity, error, params);
    }

    static String errorText(String error) {
        // Blank input gives the general failure text.
        if (error == null || error.trim().isEmpty()) {
            return DeviceInfo.FAILED_MSG;
        }
        JSONObject json;
        try {
            json = new JSONObject(error);
        } catch (Exception ex) {
            // Text that is not a JSON object, such as an HTML error page, is shown as it is.
            return error;
        }
        // For example, {message: Invalid, errors: {email: [taken, bad]}} gives Invalid, taken and
        // bad on three lines. errors may also map keys to single strings, or be one array of
        // strings.
        StringBuilder text = new StringBuilder(json.optString("message", ""));
        JSONObject errors = json.optJSONObject("errors");
        if (errors != null) {
            for (Iterator<String> keys = errors.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray list = errors.optJSONArray(key);
                if (list == null) {
                    appendLine(text, errors.optString(key));
                } else {
                    for (int i = 0; i < list.length(); i++) {
                        appendLine(text, list.optString(i));
                    }
                }
            }
        } else if (json.optJSONArray("errors") != null) {
            JSONArray list = json.optJSONArray("errors");
            for (int i = 0; i < list.length(); i++) {
                appendLine(text, list.optString(i));
            }
        }
        // JSON with nothing usable, such as {}, falls back to the general failure text.
        return text.length() > 0 ? text.toString() : DeviceInfo.FAILED_MSG;
    }

    private static void appendLine(StringBuilder text, String line) {
        // Empty lines are skipped, and a newline goes only between lines, never before the first.
        if (line == null || line.isEmpty()) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }

    private static void logParams(Map<String, ?> params) {
        // Only the keys: values may hold passwords or whole photos.
        if (params != null) {
            e(TAG, "request params: " + params.keySet());
        }
    }

    // ---------------------------------------------------------------- list and input dialogs

    public static void showListDialog(Context context, ArrayList<String> items, String title, DialogListItemsResponse response) {
        // A null list shows nothing, and a null title leaves the dialog untitled.
        if (!canShow(context) || items == null) {
            return;
        }
        // The dialog closes on a tap and answers with the index and its item.
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> answer(response, which, items.get(which))).show();
    }

    /** One choice confirmed with the button; nothing is answered without a choice. */
    public static void showListDialog(FragmentActivity activity, ArrayList<String> items, String title, String button,
                                      DialogListItemsResponse response) {
        if (!canShow(activity) || items == null) {
            return;
        }
        // A one-element array, so the click lambda can change the choice. -1 means nothing has
        // been picked yet, and OK then closes without an answer.
        final int[] chosen = {-1};
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), -1, (d, which) -> chosen[0] = which)
                .setPositiveButton(button, (d, w) -> {
                    if (chosen[0] >= 0) {
                        answer(response, chosen[0], items.get(chosen[0]));
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Position 0 is the camera, 1 the gallery. */
    public static void showGalleryCameraDialog(FragmentActivity activity, DialogListItemsResponse response) {
        if (!canShow(activity)) {
            return;
        }
        String[] items = {activity.getString(R.string.utils_camera), activity.getString(R.string.utils_gallery)};
        new AlertDialog.Builder(activity).setItems(items, (d, which) -> answer(response, which, items[which])).show();
    }

    /** inputType 1: Thai ID (13 digits), 2: phone number, other: text. Answers the typed text. */
    public static void showInputDialog(Context context, String title, String button, String label, String hint, int icon,
                                       int inputType, DialogListItemsResponse response) {
        if (!canShow(context)) {
            return;
        }
        LinearLayout layout = column(context);
        layout.addView(label(context, label));
        EditText input = new EditText(context);
        input.setHint(hint);
        if (inputType == 1) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The filter caps input at 13 characters, and the length is checked again on submit.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else if (inputType == 2) {
            input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        layout.addView(input);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(button, null).setNegativeButton(R.string.cancel, null);
        // 0 means no icon.
        if (icon != 0) {
            builder.setIcon(icon);
        }
        // The positive button is given a null listener and taken over after show(), since
        // getButton returns it only once shown. Because of this, the dialog stays open when a
        // check fails.
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The text is trimmed, so spaces alone count as empty.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                input.setError(context.getString(R.string.utils_input_required));
            } else if (inputType == 1 && text.length() != 13) {
                input.setError(context.getString(R.string.utils_thai_id_length));
            } else {
                dialog.dismiss();
                answer(response, 0, text);
            }
        });
    }

    /** Asks the passport number and expiry date and writes them into the open MyProfile. */
    public static void showInputPassportDialog(Context context, DialogListItemsResponse response) {
        if (!canShow(context)) {
            return;
        }
        LinearLayout layout = column(context);
        layout.addView(label(context, context.getString(R.string.utils_passport_no)));
        EditText number = new EditText(context);
        number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        layout.addView(number);
        layout.addView(label(context, context.getString(R.string.utils_passport_expiry)));
        DatePicker expiry = new DatePicker(context);
        // Hides the calendar view, so only the date spinners show.
        expiry.setCalendarViewShown(false);
        layout.addView(expiry);
        // The number field starts with the passport text shown on the open profile screen, if
        // there is one.
        MyProfile profile = MyProfile.myProfile;
        if (profile != null && profile.view != null) {
            TextView current = profile.view.findViewById(R.id.txt_passport);
            if (current != null) {
                number.setText(current.getText());
            }
        }
        // Wrapped in a ScrollView so the form can scroll when it is taller than the dialog.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(scroll)
                .setPositiveButton(R.string.submit, null).setNegativeButton(R.string.cancel, null).show();
        // Set after show() as in showInputDialog, so an empty number keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String passport = number.getText().toString().trim();
            if (passport.isEmpty()) {
                number.setError(context.getString(R.string.utils_input_required));
                return;
            }
            Calendar date = Calendar.getInstance();
            // DatePicker and Calendar both count months from 0, so the month passes through
            // unchanged. The time of day is dropped by the yyyy-MM-dd format.
            date.set(expiry.getYear(), expiry.getMonth(), expiry.getDayOfMonth());
            String expiryText = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.getTime());
            // The profile is read again at submit, so the text goes to whichever MyProfile is
            // current then. Without one, only response gets the number.
            MyProfile open = MyProfile.myProfile;
            if (open != null && open.view != null) {
                TextView passportView = open.view.findViewById(R.id.txt_passport);
                TextView expiryView = open.view.findViewById(R.id.txt_passport_expired);
                if (passportView != null) {
                    passportView.setText(passport);
                }
                if (expiryView != null) {
                    expiryView.setText(expiryText);
                }
            }
            dialog.dismiss();
            answer(response, 0, passport);
        });
    }

    /** index 1 calls the office (shown only with a phone number and not for "Others"). */
    public static void showWarrantyMessage(FragmentActivity activity, String message, boolean noPhone, boolean isOthers,
                                           ShowWarrantyMessageCallback callback) {
        if (!canShow(activity)) {
            return;
        }
        // Continue answers 0, and Cancel closes without a callback. Being not cancelable, back can
        // not skip the choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.utils_continue_without_warranty, (d, w) -> {
                    if (callback != null) {
                        callback.onSelect(0);
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        // When noPhone or isOthers is true, only Continue and Cancel are offered.
        if (!noPhone && !isOthers) {
            builder.setNeutralButton(R.string.utils_call_office, (d, w) -> {
                if (callback != null) {
                    callback.onSelect(1);
                }
            });
        }
        builder.show();
    }

    // ---------------------------------------------------------------- detail dialogs

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 20 dp at the sides and 10 dp on top, scaled by the screen density.
        int pad = dp(context, 20);
        layout.setPadding(pad, pad / 2, pad, 0);
        return layout;
    }

    private static TextView label(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(0, dp(context, 4), 0, dp(context, 4));
        return view;
    }

    private static void addLine(Context context, LinearLayout layout, String name, String value) {
        // Empty values and the text null, which optString gives for a JSON null, add no row.
        if (value == null || value.isEmpty() || value.equals("null")) {
            return;
        }
        layout.addView(label(context, name + ": " + value));
    }

    private static ImageView qrView(Context context, String code, int size) {
        ImageView image = new ImageView(context);
        try {
            // If encoding fails, the view stays empty but is still added, so the dialog opens
            // anyway.
            image.setImageBitmap(encodeAsBitmap(context, code, size));
        } catch (WriterException | IllegalArgumentException ex) {
            Log.w(TAG, "no QR code for " + code, ex);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(params);
        return image;
    }

    private static int dp(Context context, int value) {
        // Rounded pixel size: 20 dp at density 2.75 gives 55 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** The visitor pass just registered; OK goes to the listener, Share sends the pass link. */
    public static void showSuccessQrCodeDialog(FragmentActivity activity, DialogInterface.OnClickListener listener,
                                               String code, String name, String qrCodeUrl) {
        if (!canShow(activity)) {
            return;
        }
        LinearLayout layout = column(activity);
        layout.addView(label(activity, name));
        layout.addView(qrView(activity, code, 200));
        // Not cancelable, so the user leaves through OK or Share.
        new AlertDialog.Builder(activity).setTitle(R.string.successfully).setView(layout).setCancelable(false)
                .setPositiveButton(R.string.ok, listener)
                .setNeutralButton(R.string.utils_share, (d, w) -> {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // The text is Hi, the name, the localized share message, then the link.
                    share.putExtra(Intent.EXTRA_TEXT, "Hi " + name + activity.getString(R.string.share_message) + " " + qrCodeUrl);
                    try {
                        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_via)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity, R.string.utils_no_share_app, Toast.LENGTH_SHORT).show();
                    }
                    // After sharing, listener also runs with the neutral button's which value. It
                    // therefore sees both OK and Share and can tell them apart only by that value.
                    if (listener != null) {
                        listener.onClick(d, w);
                    }
                }).show();
    }

    public static void showParcelDialog(FragmentActivity activity, JSONObject parcel, DialogListItemsResponse response) {
        // A finishing activity or a null parcel shows nothing.
        if (!canShow(activity) || parcel == null) {
            return;
        }
        LinearLayout layout = column(activity);
        addLine(activity, layout, activity.getString(R.string.receiver_name), parcel.optString("receiver_name"));
        addLine(activity, layout, activity.getString(R.string.utils_tracking_no), parcel.optString("tracking_no"));
        addLine(activity, layout, activity.getString(R.string.utils_parcel_id), parcel.optString("parcel_id"));
        String status = parcel.optString("status");
        // Status 0 is pending and 2 not my parcel; anything else, including a missing status,
        // shows collected.
        int statusText = status.equals("0") ? R.string.pending : status.equals("2") ? R.string.not_my_parcel : R.string.collected;
        addLine(activity, layout, activity.getString(R.string.status), activity.getString(statusText));
        String image = parcel.optString("image_url");
        // The photo is added only for an http(s) URL and loads after the dialog opens.
        if (image.startsWith("http")) {
            ImageView photo = new ImageView(activity);
            photo.setAdjustViewBounds(true);
            photo.setMaxHeight(dp(activity, 200));
            layout.addView(photo);
            Picasso.with(activity).load(image).into(photo);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(layout);
        String code = parcel.optString("code");
        // OK answers 0 with the parcel's code, which is empty when the parcel has none.
        new AlertDialog.Builder(activity).setTitle(R.string.my_parcel).setView(scroll)
                .setPositiveButton(R.string.ok, (d, w) -> answer(response, 0, code)).show();
    }

    /**
     * A visitor's pass on its own screen, PreBookSummary (whose back key returns to PreBook in the
     * same mode): shared from the pre-registered list, answered from the visited one.
     */
    public static void showVisitorDialog(Activity activity, String title, JSONObject visitor, DialogListItemsResponse response,
                                         boolean visited) {
        // Nothing happens unless the static HomeCommunity.home is set.
        if (HomeCommunity.home != null && visitor != null) {
            HomeCommunity.home.loadFragment(new PreBookSummary(visitor, visited));
        }
    }

    /** Asks who collects the parcel, then marks it collected through MyParcels. */
    public static void showPickUp(FragmentActivity activity, String code, String id) {
        if (!canShow(activity)) {
            return;
        }
        LinearLayout layout = column(activity);
        EditText name = new EditText(activity);
        name.setHint(R.string.receiver_name);
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        EditText contact = new EditText(activity);
        contact.setHint(R.string.receiver_contact);
        contact.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(name);
        layout.addView(contact);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.pick_up).setView(layout)
                .setPositiveButton(R.string.submit, null).setNegativeButton(R.string.cancel, null).show();
        // Set after show() as in showInputDialog, so a failed check keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String fullName = name.getText().toString().trim();
            String contactNo = contact.getText().toString().trim();
            // Both fields must be filled, and the error is put on the first empty one.
            if (fullName.isEmpty()) {
                name.setError(activity.getString(R.string.utils_input_required));
            } else if (contactNo.isEmpty()) {
                contact.setError(activity.getString(R.string.please_enter_contact_no));
            } else {
                dialog.dismiss();
                // Without an open MyParcels the dialog closes and nothing is sent.
                if (MyParcels.parcels != null) {
                    MyParcels.parcels.updateParcel2(code, id, fullName, contactNo);
                }
            }
        });
    }

    // ---------------------------------------------------------------- server calls

    private static Map<String, String> headers(Context context, boolean form) {
        Map<String, String> headers = new HashMap<>();
        String token = JTools.loadData(DeviceInfo.ACCESS_TOKEN, context);
        // No Authorization header is sent when no token is stored.
        if (!token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        // Content-Language is sent even when the stored language is empty.
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, context));
        headers.put("Accept", "application/json");
        // form true sends URL-encoded fields and false sends JSON. notifyGuard, sendVerification
        // and the SOS calls pass true.
        headers.put("Content-Type", form ? "application/x-www-form-urlencoded" : "application/json");
        return headers;
    }

    private static String residenceUserId(Context context) {
        // The residence_user_id sent with SOS and guard calls is the id in the stored residence
        // info, or empty when it is missing.
        return jsonString(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO, context), "id");
    }

    /** Base class for callbacks that only care about some of the four outcomes. */
    private abstract static class Reply implements JRequest.CompletedDataProcess {
        @Override
        public void completedSuccess(JSONArray result) {
            // An array reply is passed on as an empty object, so subclasses read only their
            // defaults from it.
            completedSuccess(new JSONObject());
        }

        @Override
        public void completedWithFailed(JSONObject result) {
            // A null object becomes an empty string before the string handler runs.
            completedWithFailed(result == null ? "" : result.toString());
        }

        @Override
        public void completedWithFailed(String error) {
            // By default a failure is only logged; subclasses that show it override this.
            e(TAG, "request failed: " + error);
        }
    }

    /** Emails a password reset link: POST /auth/forgot-password {email}. */
    public static void showForgotPwd(Activity activity) {
        if (!canShow(activity)) {
            return;
        }
        LinearLayout layout = column(activity);
        EditText email = new EditText(activity);
        email.setHint(R.string.utils_forgot_hint);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Fills in the address from an input_email field of the calling screen, if it has one.
        View typed = activity.findViewById(R.id.input_email);
        if (typed instanceof TextView) {
            email.setText(((TextView) typed).getText());
        }
        layout.addView(email);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.utils_forgot_title).setView(layout)
                .setPositiveButton(R.string.submit, null).setNegativeButton(R.string.cancel, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            // An address that fails the platform email pattern keeps the dialog open with an
            // error.
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.setError(activity.getString(R.string.utils_invalid_email));
                return;
            }
            // The dialog closes before the request, and the result appears as a new alert.
            dialog.dismiss();
            Map<String, String> params = new HashMap<>();
            params.put("email", address);
            JRequest.getInstance().JSONReqQueue(activity, (byte) 1, DeviceInfo.SERVER + "/auth/forgot-password",
                    headers(activity, false), params, new Reply() {
                        @Override
                        public void completedSuccess(JSONObject result) {
                            // Shows the server's message when it gives one, otherwise the local
                            // sent text.
                            String message = result.optString("message", "");
                            showAlert(activity, message.isEmpty() ? activity.getString(R.string.utils_forgot_sent) : message);
                        }

                        @Override
                        public void completedWithFailed(String error) {
                            // showError shows the readable message and logs only the keys of
                            // params.
                            showError(activity, error, params);
                        }
                    }, true, false);
        });
    }

    /**
     * Compares this build with the newest version the server knows (GET /app-version?platform=android,
     * data.version and data.force_update). Any failure lets the user go on (resultCode 0).
     */
    public static void getAppVersion(Activity activity, GetAppVersionCallback callback) {
        String url = DeviceInfo.SERVER + "/app-version?platform=android&package=" + Uri.encode(activity.getPackageName());
        JRequest.getInstance().StringReqQueue(activity, (byte) 0, url, headers(activity, false), null, new Reply() {
            @Override
            public void completedSuccess(JSONObject result) {
                // The version may sit under data or at the top level of the reply.
                JSONObject data = result.optJSONObject("data") != null ? result.optJSONObject("data") : result;
                String latest = data.optString("version", "");
                String installed = "";
                try {
                    installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (Exception ex) {
                    Log.w(TAG, "no version name", ex);
                }
                // No dialog, and result 0, when the server gives no version, the installed name is
                // null, this build is the same or newer, or the activity is closing.
                if (latest.isEmpty() || installed == null || compareVersions(installed, latest) >= 0 || !canShow(activity)) {
                    callback.onResult(0, "");
                    return;
                }
                // force_update may be a number or a boolean. 1 or "1" forces the update, and true,
                // which optInt does not read, reaches the fallback and also gives 1.
                boolean force = data.optInt("force_update", data.optBoolean("force_update") ? 1 : 0) == 1;
                String message = data.optString("message", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.utils_update_title)
                        .setMessage(message.isEmpty() ? activity.getString(R.string.utils_update_msg) : message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.utils_update_now, (d, w) -> {
                            // A missing store app is only logged, and callback still gets 1.
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + activity.getPackageName())));
                            } catch (ActivityNotFoundException ex) {
                                Log.w(TAG, "no store app", ex);
                            }
                            callback.onResult(1, latest);
                        });
                // A forced update offers only Update now and can not be cancelled, so callback
                // always receives 1.
                if (!force) {
                    builder.setNegativeButton(R.string.utils_update_later, (d, w) -> callback.onResult(0, latest));
                }
                builder.show();
            }

            @Override
            public void completedWithFailed(String error) {
                // callback is called without a null check here and above, so it must not be null.
                callback.onResult(0, error);
            }
        }, false, false);
    }

    static int compareVersions(String a, String b) {
        // Splits on runs of non-digits and compares piece by piece: 1.10.2 against 1.9 finds 10 >
        // 9 and returns 1. Missing or empty pieces count as 0, so 1.2 equals 1.2.0.
        String[] left = a.split("[^0-9]+");
        String[] right = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length && !left[i].isEmpty() ? Long.parseLong(left[i]) : 0;
            long r = i < right.length && !right[i].isEmpty() ? Long.parseLong(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    /** Registers the push token of this device (POST /devices through the home screen). */
    public static void updateDeviceInfo(NewHomeActivity home) {
        if (home == null) {
            return;
        }
        // A token fetched earlier and kept in LoginCommunity.token is reused without asking
        // Firebase again.
        if (!LoginCommunity.token.isEmpty()) {
            home.updateDeviceInfo(LoginCommunity.token);
            return;
        }
        try {
            // The token arrives asynchronously, and only success is handled, so a failed fetch
            // registers nothing.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                LoginCommunity.token = token;
                home.updateDeviceInfo(token);
            });
        } catch (RuntimeException ex) {
            // Firebase is not set up on this device or build.
            Log.w(TAG, "no push token", ex);
        }
    }

    /**
     * Tells the estate's guards what the resident answered about an SOS ("1" alarm button,
     * "4" pressed by mistake, "5" real emergency): POST /notifications/guard.
     */
    public static void notifyGuard(Context context, String status) {
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null status into the text null.
        params.put("status", "" + status);
        // The user and residence ids are sent as stored, empty ones included.
        params.put("user_id", JTools.loadData(DeviceInfo.CONST_USER_ID, context));
        params.put("residence_id", JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, context));
        params.put("residence_user_id", residenceUserId(context));
        JRequest.getInstance().StringReqQueue(context, (byte) 1, DeviceInfo.SERVER + "/notifications/guard",
                headers(context, true), params, new Reply() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                        e(TAG, "guard notified " + result);
                    }
                }, false, false);
    }

    /** Accepts a finished claim: asks a remark, then PUT /maintenances/verify/{id}. */
    public static void verifiedFix(Activity activity, String status, String id, VerifiedFixCallback callback) {
        if (!canShow(activity)) {
            return;
        }
        LinearLayout layout = column(activity);
        layout.addView(label(activity, activity.getString(R.string.remark)));
        EditText remark = new EditText(activity);
        remark.setId(R.id.input_desc);
        remark.setMinLines(2);
        layout.addView(remark);
        ImageView photo = new ImageView(activity);
        photo.setId(R.id.images_upload);
        photo.setAdjustViewBounds(true);
        photo.setMaxHeight(dp(activity, 160));
        // The photo is shown only when facilityPath decodes to an image; otherwise its view is
        // hidden.
        Bitmap taken = base64StringToBitmap(facilityPath);
        photo.setVisibility(taken == null ? View.GONE : View.VISIBLE);
        photo.setImageBitmap(taken);
        layout.addView(photo);
        // Each call replaces mRemarkDialog. Submit sends the remark typed so far, which may be
        // empty.
        mRemarkDialog = new AlertDialog.Builder(activity).setTitle(R.string.verified).setView(layout)
                .setPositiveButton(R.string.submit, (d, w) -> sendVerification(activity, status, id,
                        remark.getText().toString(), callback))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Rejects a finished claim at once (the claim screen is closing): PUT /maintenances/verify/{id}. */
    public static void verifiedFix2(Activity activity, String status, String id, VerifiedFixCallback callback) {
        // No dialog: the request is sent at once with an empty remark, and with facilityPath if
        // one is set.
        sendVerification(activity, status, id, "", callback);
    }

    private static void sendVerification(Activity activity, String status, String id, String remark,
                                         VerifiedFixCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The status passed in is sent as the verification value, and a null becomes the text
        // null.
        params.put("verification", "" + status);
        params.put("verification_remark", remark);
        // The Base64 photo is added only when one is set.
        if (facilityPath != null && !facilityPath.isEmpty()) {
            params.put("verification_image", facilityPath);
        }
        // Toasts use the application context, which stays valid after the calling activity
        // finishes.
        Context context = activity.getApplicationContext();
        JRequest.getInstance().StringReqQueue(activity, (byte) 2, DeviceInfo.SERVER + "/maintenances/verify/" + id,
                headers(activity, true), params, new Reply() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                        // facilityPath is cleared only on success, so after a failure the photo is
                        // kept for another try.
                        facilityPath = "";
                        String message = result.optString("message", context.getString(R.string.successfully));
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        if (callback != null) {
                            callback.onResult(result.optInt("http_code", 200), message);
                        }
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        String message = errorText(error);
                        // A failure shows errorText's readable lines as a long toast.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        if (callback != null) {
                            int code = 0;
                            try {
                                code = new JSONObject(error).optInt("http_code", 0);
                            } catch (Exception ignored) {
                                // not JSON
                            }
                            callback.onResult(code, message);
                        }
                    }
                }, !activity.isFinishing(), false);
    }

    // ---------------------------------------------------------------- SOS (old home screen)

    /** Lets the resident pick ambulance or police. */
    public static void showSOS(FragmentActivity activity) {
        if (!canShow(activity)) {
            return;
        }
        String[] items = {activity.getString(R.string.hospital), activity.getString(R.string.police)};
        new AlertDialog.Builder(activity).setTitle(R.string.emergency).setItems(items, (d, which) -> {
            if (which == 0) {
                showConfirmationAlert(activity, activity.getString(R.string.sure_ambulance), "1");
            } else {
                showConfirmationAlert(activity, activity.getString(R.string.sure_police), "2");
            }
        }).show();
    }

    /**
     * Asks again about the SOS still open (sosHomeLive "1" with live location, "0" without):
     * was it pressed by mistake? The answer updates the alert.
     */
    public static void showSOS(FragmentActivity activity, String sosHomeLive, String sosType) {
        if (!canShow(activity)) {
            return;
        }
        JSONObject sos;
        try {
            // No stored open alert, or text that is not JSON, ends here without a dialog.
            sos = new JSONObject(JTools.loadData(Alarm.SOSJson, activity));
        } catch (Exception ex) {
            return;
        }
        // sosType is only logged.
        e(TAG, "open SOS of type " + sosType);
        DialogUpdateSos dialog = new DialogUpdateSos(activity, sos, "1".equals(sosHomeLive));
        // The dialog's answer carries the alert id, its type id and the chosen status, which are
        // passed on as id, location_type and status.
        dialog.setTriggerListener(answer -> updateSos(activity, answer.getId(), answer.getType_id(), answer.getStatus()));
        dialog.show();
    }

    private static void updateSos(FragmentActivity activity, String id, String locationType, String status) {
        // Every status but 2 closes the alert here: the stored SOS info and live flag become -1
        // before the request is sent, whatever the server answers. Status 2 keeps them and sends
        // no status field.
        if (!"2".equals(status)) {
            JTools.saveData(Alarm.SOSInfo, "-1", activity);
            JTools.saveData(Alarm.SOSHomeLive, "-1", activity);
        }
        Map<String, String> params = new HashMap<>();
        params.put("location_type", "" + locationType);
        params.put("residence_user_id", residenceUserId(activity));
        params.put("residence_id", JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, activity));
        if (!"2".equals(status)) {
            params.put("status", "" + status);
        }
        JRequest.getInstance().StringReqQueue(activity, (byte) 2, DeviceInfo.SERVER + "/command-centers/update-sos-alert/" + id,
                headers(activity, true), params, new Reply() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                        e(TAG, "SOS updated " + result);
                    }
                }, false, false);
    }

    /** Confirms and sends an alert: code "1" ambulance, "2" police, "3" ask the guard to call back. */
    public static void showConfirmationAlert(FragmentActivity activity, String message, String code) {
        if (!canShow(activity)) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.ok, (d, w) -> sendSos(activity, code))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private static void sendSos(FragmentActivity activity, String code) {
        Map<String, String> params = new HashMap<>();
        // A new alert is always sent with location_type 0.
        params.put("location_type", "0");
        params.put("type_id", "" + code);
        params.put("residence_user_id", residenceUserId(activity));
        params.put("residence_id", JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, activity));
        JRequest.getInstance().StringReqQueue(activity, (byte) 1, DeviceInfo.SERVER + "/command-centers/add-sos-alert",
                headers(activity, true), params, new Reply() {
                    @Override
                    public void completedSuccess(JSONObject result) {
                        // A reply whose message is not Success, ignoring case, is treated as a
                        // failure and its errors are shown.
                        if (!result.optString("message").equalsIgnoreCase("Success")) {
                            showAlert(activity, errorText(result.toString()));
                            return;
                        }
                        // Code 3 only asks for a call back, so no open alert is stored. For other
                        // codes, the reply, the live flag 0, the code and the alert id are saved,
                        // and showSOS with the live flag reads the reply back later.
                        if (!"3".equals(code)) {
                            JTools.saveData(Alarm.SOSJson, result.toString(), activity);
                            JTools.saveData(Alarm.SOSHomeLive, "0", activity);
                            JTools.saveData(Alarm.PHF, "" + code, activity);
                            JSONObject data = result.optJSONObject("data");
                            if (data != null) {
                                JTools.saveData(Alarm.SOSInfo, data.optString("id"), activity);
                            }
                        }
                        // Runs for every accepted code, 3 included.
                        selectAction(activity, code);
                    }

                    @Override
                    public void completedWithFailed(String error) {
                        // A failed request shows the readable error and logs only the keys of
                        // params.
                        showError(activity, error, params);
                    }
                }, true, false);
    }

    /** After an alert was sent: offers to call the estate's guard or reception. */
    public static void selectAction(FragmentActivity activity, String code) {
        if (!canShow(activity)) {
            return;
        }
        e(TAG, "SOS sent, code " + code);
        // labels and numbers are filled in step, so the tapped index picks the matching number.
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> numbers = new ArrayList<>();
        String guard = guardNumber(JTools.loadData(DeviceInfo.CONST_GUARD_INFO, activity));
        if (!guard.isEmpty()) {
            labels.add(activity.getString(R.string.utils_call_guard));
            numbers.add(guard);
        }
        // Reception's number is the contact_no of the stored receptionist info.
        String reception = jsonString(JTools.loadData(DeviceInfo.CONST_RECEPTIONIST_INFO, activity), "contact_no");
        if (!reception.isEmpty()) {
            labels.add(activity.getString(R.string.utils_call_reception));
            numbers.add(reception);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.utils_sos_sent)
                .setNegativeButton(R.string.utils_close, null);
        // With neither number stored, the dialog shows only the sent text and Close.
        if (labels.isEmpty()) {
            builder.setMessage(R.string.utils_sos_sent);
        } else {
            builder.setItems(labels.toArray(new String[0]), (d, which) -> {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // places the call.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers.get(which))));
                } catch (ActivityNotFoundException ex) {
                    Log.w(TAG, "no dialer", ex);
                }
            });
        }
        builder.show();
    }

    /** The first guard's number: the info is an array of {user:{contact_no}} or one guard user. */
    private static String guardNumber(String guardInfo) {
        try {
            String text = guardInfo.trim();
            // An array uses its first guard; an empty array throws, which gives an empty string. A
            // nested user object is preferred over the guard object itself.
            JSONObject guard = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
            JSONObject user = guard.optJSONObject("user");
            String number = (user != null ? user : guard).optString("contact_no", "");
            // A JSON null number reads as the text null and is treated as no number.
            return number.equals("null") ? "" : number;
        } catch (Exception ex) {
            return "";
        }
    }
}
