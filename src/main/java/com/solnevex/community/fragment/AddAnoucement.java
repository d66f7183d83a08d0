/*
 * Fragment screen for writing a community announcement with a title, description, one or more
 * photos and an optional PDF, then posting it to the server. Photos come from the camera or
 * gallery through onActivityResult, which rotates and resizes each bitmap, appends it to arrayList
 * for the grid, and appends its base64 form to arrayListStr at the same index. Submit tries
 * submitPDF first, which sends the first photo and the PDF as one multipart request; if that call
 * throws, addClaim sends the first photo as a form post instead. On success either path hands the
 * returned announcement id to addMoreImage, which uploads the remaining photos one request at a
 * time. A response carrying http_code 500 is treated as an ended session: the activity finishes,
 * the login screen opens and clearDeviceID wipes saved account data.
 */
package com.solnevex.community.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.activities.LoginCommunity;
import com.solnevex.community.adapter.ImageAdapter;
import com.solnevex.community.adapter.MyGridView;
import com.solnevex.community.model.Facility;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.FilePath;
import com.solnevex.community.request.MultipartRequest;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.SharedPrefUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.miriria.base.JHTTPQueue;
import org.miriria.base.JRequest;
import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAnoucement extends Fragment {
    View view;
    /**
     * Set to the current instance in onCreateView, so code holding the class can reach the
     * fragment whose view was created last.
     */
    public static AddAnoucement facilityClaimForm = null;
    ArrayList<com.solnevex.community.model.Booking> booking = new ArrayList<>();
    /**
     * Picked photos as bitmaps, backing the grid's ImageAdapter; always appended together with
     * arrayListStr, so index i in both lists is the same photo.
     */
    public ArrayList<Bitmap> arrayList = new ArrayList<>();
    /**
     * Base64 form of each photo in arrayList; entry 0 is sent with the announcement itself and
     * entries from 1 on go through addMoreImage.
     */
    public ArrayList<String> arrayListStr = new ArrayList<>();
    public ImageAdapter imageAdapter = null;
    /**
     * Index of the photo already sent with the announcement; addClaim and submitPDF reset it to 0,
     * so the follow-up uploads start at index 1.
     */
    int countImg = 0;
    /**
     * Android ID of this device, sent to /devices/remove-device by clearDeviceID together with
     * packageName.
     */
    String deviceID;
    String packageName;
    /**
     * Facility picked in showFacility's list dialog.
     */
    Facility selectFacility = null;
    /**
     * Filled by the response to loadFacility and read by showFacility.
     */
    ArrayList<Facility> facilities = new ArrayList<>();
    String PdfID;
    /**
     * Request code for the PDF chooser; it differs from REQUEST_IMAGE_CAPTURE (1) and SELECT_PHOTO
     * (2), so onActivityResult can tell the results apart.
     */
    public int PDF_REQ_CODE = 44;
    /**
     * Content URI of the chosen PDF, set only by the PDF branch of onActivityResult and turned
     * into a file path by submitPDF.
     */
    Uri uri;


    public AddAnoucement() { }

    /**
     * Inflates the form, wires each button to its picker or sender, and binds the photo grid to
     * arrayList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.add_anoucement, container, false);
        // Keeps the window from resizing or panning when the soft keyboard opens over the form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        HomeCommunity.currentPageView = "addAnnoucement";
        // Kept for clearDeviceID, which sends it with deviceID when a session ends.
        packageName = HomeCommunity.home.getPackageName();
        deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        facilityClaimForm = this;

        // The single-image preview stays hidden; chosen photos show in the grid instead.
        view.findViewById(R.id.images_upload).setVisibility(View.GONE);

        view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakePictureIntent();

            }
        });

        view.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromGallery();
            }
        });

        view.findViewById(R.id.btn_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromFile();
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Property managers return to MyComtteeAnnouce and everyone else to Communittee;
                // the same rule picks the page after each success dialog.
                if (DeviceInfo.isPropertyManager) {
                    HomeCommunity.home.loadFragment(new MyComtteeAnnouce());
                } else {
                    HomeCommunity.home.loadFragment(new Communittee());
                }
            }
        });


        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a usable PDF the announcement is sent without an attachment
                try {
                    submitPDF(((EditText) AddAnoucement.this.view.findViewById(R.id.input_title)).getText()+"",
                            ((EditText) AddAnoucement.this.view.findViewById(R.id.input_desc)).getText()+"");
                } catch (Throwable t) {
                    addClaim(((EditText) AddAnoucement.this.view.findViewById(R.id.input_title)).getText()+"",
                            ((EditText) AddAnoucement.this.view.findViewById(R.id.input_desc)).getText()+"");
                }
            }
        });


        // Empty means no photo has been picked yet; addClaim and submitPDF refuse to send until
        // onActivityResult fills it with the latest photo.
        currentBase64Bitmap = "";
        try {
            MyGridView gridview = view.findViewById(R.id.gridView1);
            // The adapter is built on arrayList itself, and onActivityResult appends to that list
            // and then calls notifyDataSetChanged to redraw the grid.
            gridview.setAdapter(imageAdapter = new ImageAdapter(getActivity(), arrayList));
            // Tapping a thumbnail does nothing.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                }
            });
        }
        catch (Throwable ex) {
            ex.getStackTrace();
        }
        return view;
    }

    /**
     * Uploads photo countId of arrayListStr to /announcements/upload under announcement itemid
     * and, on success, calls itself with countId + 1, so photos go one request at a time in list
     * order. With three photos, the announcement request carries index 0, then this runs for 1 and
     * 2; on the call with 3, arrayListStr.get throws before any request is made and the outer
     * catch shows the success dialog, which ends the chain.
     */
    public  void addMoreImage(final String itemid, final int countId) {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("id", "" + itemid);
            param.put("base64_image", "" + arrayListStr.get(countId));

            Map<String, String> header = new HashMap<String, String>();

            // Token and language are read from saved data at call time, so each request in the
            // chain uses the values saved at that moment.
            header.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            header.put("Accept", "application/json");
            header.put("Content-Type", "application/x-www-form-urlencoded");

            JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/announcements/upload", header, param, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONArray data) { }

                @Override
                public void completedSuccess(JSONObject data) {
                    try {
                        if (countId < arrayListStr.size()) {
                            int newCountId = countId + 1;
                            addMoreImage(itemid, newCountId);
                        } else {
                            Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                @Override
                                public void getPosition(int position, String value) {
                                    if (DeviceInfo.isPropertyManager) {
                                        HomeCommunity.home.loadFragment(new MyComtteeAnnouce());
                                    } else {
                                        HomeCommunity.home.loadFragment(new Communittee());
                                    }
                                }
                            });

                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }

                @Override
                public void completedWithFailed(JSONObject data_error) {
                    // A JSON failure only shows the generic message and stops the chain, so photos
                    // after countId are not sent.
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void completedWithFailed(String data_error) {
                    // The string failure is parsed as JSON with message and http_code; 500 means
                    // the session is over, so the activity finishes, the login screen opens and
                    // saved account data is cleared. Text that is not JSON, or lacks either key,
                    // raises JSONException, which is only logged.
                    try {
                        JSONObject jsonObject = new JSONObject(data_error);
                        Log.wtf("marlowsss", jsonObject.get("message").toString());
                        if(jsonObject.get("http_code").toString().equals("500")){
                            getActivity().finish();
                            startActivity(new Intent(getContext(),LoginCommunity.class));
                            try {
                                clearDeviceID();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, true, true);
        } catch (Throwable e) {
            Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                @Override
                public void getPosition(int position, String value) {
                    if (DeviceInfo.isPropertyManager) {
                        HomeCommunity.home.loadFragment(new MyComtteeAnnouce());
                    } else {
                        HomeCommunity.home.loadFragment(new Communittee());
                    }
                }
            });
        }

    }

    /**
     * Posts a new announcement as a form request with the first photo inline, using the saved
     * residence and user ids; without a picked photo it only shows a toast. On success it clears
     * the form and passes the returned data.id to addMoreImage for the remaining photos.
     */
    public void addClaim(String title, String desc) {
        countImg = 0;
        if (currentBase64Bitmap.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
        } else {

            Map<String, String> param = new HashMap<String, String>();
            param.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
            param.put("base64_image", "" + arrayListStr.get(0));
            param.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
            param.put("title", "" + title);
            param.put("description", "" + desc);

            Map<String, String> header = new HashMap<String, String>();

            header.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
            header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
            header.put("Accept", "application/json");
            header.put("Content-Type", "application/x-www-form-urlencoded");

            JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/announcements", header, param, new JRequest.CompletedDataProcess() {
                @Override
                public void completedSuccess(JSONArray data) { }

                @Override
                public void completedSuccess(JSONObject data) {
                    try {
                        JSONObject jsonObject = data;

                        // A success body can still carry http_code 500; it is handled as an ended
                        // session, the same way as the failure path.
                        if (jsonObject.getInt("http_code") == 500) {
                            getActivity().finish();
                            startActivity(new Intent(getContext(),LoginCommunity.class));
                            try {
                                clearDeviceID();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {

                            ((EditText) view.findViewById(R.id.input_title)).setText("");
                            ((EditText) view.findViewById(R.id.input_desc)).setText("");

                            // Reset so a later submit on this form asks for a newly picked photo
                            // again.
                            currentBase64Bitmap = "";
                            ((ImageView)view.findViewById(R.id.images_upload)).setVisibility(View.GONE);
                            view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);

                            try {
                                // countImg is 0 here, so with any photo in arrayListStr this
                                // starts addMoreImage at index 1 using the new announcement's
                                // data.id; a body without data.id throws and is only logged.
                                if (countImg < arrayListStr.size()) {
                                    int newCountId = countImg + 1;
                                    addMoreImage(jsonObject.getJSONObject("data").getString("id"), newCountId);
                                } else {
                                    Utils.showSuccessDialog(getActivity(), new Utils.DialogListItemsResponse() {
                                        @Override
                                        public void getPosition(int position, String value) {
                                           if (DeviceInfo.isPropertyManager) {
                                               HomeCommunity.home.loadFragment(new MyComtteeAnnouce());
                                           } else {
                                               HomeCommunity.home.loadFragment(new Communittee());
                                           }
                                        }
                                    });

                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }

                @Override
                public void completedWithFailed(JSONObject data_error) {
                    Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void completedWithFailed(String data_error) {
                    try {

                        // The error text and the sent params go to Utils.showError before the
                        // session check runs.
                        Utils.showError(getActivity(), data_error,param);
                        JSONObject jsonObject = new JSONObject(data_error);
                        Log.wtf("marlowsss", jsonObject.get("message").toString());
                        if(jsonObject.get("http_code").toString().equals("500")){
                            getActivity().finish();
                            startActivity(new Intent(getContext(),LoginCommunity.class));
                            try {
                                clearDeviceID();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, true, true);
        }
    }

    /**
     * Shows facility names in a list dialog and records the picked one; the names are built in
     * facilities order, so the dialog position indexes facilities directly. It depends on
     * loadFacility having filled the list and shows a toast instead when the list is empty.
     */
    public void showFacility() {
        if (facilities.size() == 0) {
            Toast.makeText(getActivity(), R.string.facility_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> arrayList = new ArrayList<String>();
        for(int i=0; i< facilities.size(); i++){
            arrayList.add("" + facilities.get(i).name);
        }
        Utils.showListDialog(getActivity(), arrayList, "Facility", new Utils.DialogListItemsResponse() {
            @Override
            public void getPosition(int position, String value) {
                selectFacility = facilities.get(position);
                ((EditText) AddAnoucement.this.view.findViewById(R.id.input_facility)).setText(value);
            }
        });
    }

    /**
     * Replaces facilities with a new empty list, then fills it from a GET for the saved residence.
     * The list is filled only when the response arrives, so showFacility called before then finds
     * it empty.
     */
    public void loadFacility() {
        facilities = new ArrayList<Facility>();
        Map<String, String> header = new HashMap<String, String>();

        header.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        JRequest.getInstance().StringReqQueue(getActivity(), (byte) 0, DeviceInfo.SERVER + "/facilities?residence_id=" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()), header, null, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray data) { }

            @Override
            public void completedSuccess(JSONObject data) {
                try {
                    // Each entry must have id, name, created_at, updated_at, price_per_day and
                    // price_per_hour; a missing or mistyped field throws, is logged, and leaves
                    // only the facilities read before that entry.
                    JSONArray jsonArray = data.getJSONArray("data");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        Facility facility = new Facility();

                        facility.id = jsonArray.getJSONObject(i).getInt("id");
                        facility.name = jsonArray.getJSONObject(i).getString("name");
                        facility.created_at = jsonArray.getJSONObject(i).getString("created_at");
                        facility.updated_at = jsonArray.getJSONObject(i).getString("updated_at");
                        facility.price_per_day = jsonArray.getJSONObject(i).getInt("price_per_day");
                        facility.price_per_hour = jsonArray.getJSONObject(i).getInt("price_per_hour");

                        facilities.add(facility);
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject data_error) {
                Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
            }

            // String failures are ignored, leaving facilities empty.
            @Override
            public void completedWithFailed(String data_error) {
            }

        }, true, true);
    }

    /**
     * The picked image comes back to onActivityResult under SELECT_PHOTO and is handled by its
     * last branch.
     */
    public void fromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, SELECT_PHOTO);
    }

    /**
     * Opens a chooser limited to PDF content; the result arrives under PDF_REQ_CODE and only its
     * URI is kept.
     */
    public void fromFile() {

        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult( Intent.createChooser(intent, "Select Pdf"), PDF_REQ_CODE);
    }

    /**
     * Builds an OkHttp client that follows redirects, retries on connection failure, waits up to
     * 15 s to connect and 30 s for each read or write, logs request and response lines at BASIC
     * level through Log.e, and uses no response cache.
     */
    private OkHttpClient getOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.e("OkHttp", message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .cache(null);
        return builder.build();
    }

    /**
     * PdfPathHolder is the filesystem path that submitPDF resolves from uri.
     */
    String PdfPathHolder, PdfNameHolder;

    /**
     * Sends the file at pdf_path to serverUrl as a hand-built multipart/form-data POST with two
     * text parts and one file part, all separated by the boundary. It returns "true" for status
     * 200, "false" for another status that is read without error, "outofmemoryerror" if a chunk
     * write runs out of memory, and "error" for other failures.
     */
    public static String uploadFileToServer(String pdf_path, String serverUrl) {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        FileInputStream fileInputStream = null;

        String pathToOurFile = pdf_path;
        String urlServer = serverUrl;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        int maxBufferSize = 1024;
        String status = "error";


        try {
            fileInputStream = new FileInputStream(new File(pathToOurFile));
            URL url = new URL(urlServer);


            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Chunked streaming sends the body in 1024-byte chunks without a total length up
            // front, so the whole file does not have to be held in memory before sending.
            connection.setChunkedStreamingMode(1024);
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            outputStream = new DataOutputStream(connection.getOutputStream());
            // Each part is --boundary, its headers, a blank line and its content; after the file
            // the body closes with --boundary--.
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"Token\"" + lineEnd);
            outputStream.writeBytes("Content-Type: text/plain;charset=UTF-8" + lineEnd);
            String randomDataContent="anyvalye";
            int dataSize=randomDataContent.length();
            outputStream.writeBytes("Content-Length: " + dataSize + lineEnd);
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(randomDataContent + lineEnd);

            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"TaskID\"" + lineEnd);
            outputStream.writeBytes("Content-Type: text/plain;charset=UTF-8" + lineEnd);
            String randomDataContent2="anyvalue";
            int dataSize2=randomDataContent2.length();
            outputStream.writeBytes("Content-Length: " + dataSize2 + lineEnd);
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(randomDataContent2 + lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            // The filename sent in this part is the full pdf_path, not only the file's name.
            outputStream.writeBytes("Content-Disposition: form-data; name=\"UploadFile\";filename=\""
                    + pdf_path + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);

            // Reads up to maxBufferSize bytes at a time while available() reports bytes left. A
            // 2500-byte file goes out as 1024, 1024 and 452 bytes; available() is then 0, the read
            // asks for 0 bytes and returns 0, and the loop ends.
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            System.out.println("Image length " + bytesAvailable + "");
            while (bytesRead > 0) {
                try {
                    try {
                        outputStream.write(buffer, 0, bufferSize);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return "outofmemoryerror";
                    }
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "error";
                }
            }
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // The result string is decided from the status code alone, before the response body is
            // read.
            int serverResponseCode = connection.getResponseCode();
            String serverResponseMessage = connection.getResponseMessage();
            System.out.println("Server Response Code  " + serverResponseCode);
            System.out.println("Server Response Message " + serverResponseMessage);

            String result;
            if (serverResponseCode == 200) {
                result = "true";
            } else {
                result = "false";
            }


            fileInputStream.close();



            outputStream.flush();
            // HttpURLConnection.getInputStream throws for error statuses such as 404 or 500, so
            // those responses end in the catch and the method returns status, which is "error".
            connection.getInputStream();

            //read response
            InputStream is = connection.getInputStream();
            StringBuffer responseBuffer = new StringBuffer();
            int ch;
            // The response body is read only to print it.
            while ( ( ch = is.read() ) != -1 ){
                responseBuffer.append( (char) ch );
            }
            //convert to string
            String s = responseBuffer.toString();
            System.out.println("response string is" +  s);


            outputStream.close();
            return result;
        } catch (Exception ex) {

            System.out.println("Send file Exception" + ex.getMessage());
            ex.printStackTrace();

        } finally {
            // Runs on every exit, including the early returns inside the loop, so the file stream,
            // output stream and connection are closed in each case.
            try { if (fileInputStream != null) fileInputStream.close(); } catch (IOException e) { }
            try { if (outputStream != null) outputStream.close(); } catch (IOException e) { }
            if (connection != null) connection.disconnect();
        }
        return status;
    }

    /**
     * Resolves the picked PDF to a path and, if a photo is also picked, sends the announcement
     * fields, the first photo and the file as one multipart request. When no path can be resolved
     * it only shows a toast and sends nothing.
     */
    public void submitPDF(final String title, final String desc) {
        countImg = 0;

        PdfPathHolder = FilePath.getPath(getActivity(), uri);

        if (PdfPathHolder == null) {

            Toast.makeText(getContext(), "Please move your PDF file to internal storage & try again.", Toast.LENGTH_LONG).show();

        } else {
            try {
                // Exceptions inside this block are shown as a toast and not rethrown, so they
                // never reach the submit button's fallback to addClaim.
                if (currentBase64Bitmap.equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.please_upload_photo, Toast.LENGTH_SHORT).show();
                } else {

                    File file = new File(PdfPathHolder);

                    Map<String, String> param = new HashMap<String, String>();
                    param.put("residence_id", "" + JTools.loadData(DeviceInfo.CONST_RESIDENCE_ID, getActivity()));
                    param.put("base64_image", "" + arrayListStr.get(0));
                    param.put("created_by", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));
                    param.put("title", "" + title);
                    param.put("description", "" + desc);

                    Log.e("marlow", ">>> " + file.getName());
                    // The file goes up under the form field "attachment" with the fixed name
                    // "test.pdf", whatever its real name is.
                    RequestMultiPart(file, "test.pdf", DeviceInfo.SERVER + "/announcements", "attachment", param);

                }
            }
            catch (Exception exc) {
                Toast.makeText(getActivity(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends param and the file as one multipart POST with the stored bearer token and language.
     * A failed send shows the generic failure message.
     */
    public void RequestMultiPart(File file, String fileName, String strUrl, String paramName, Map<String, String> param) {

        // The file part is sent under paramName with fileName as its name; a JSON response clears
        // the form and continues the photo chain as addClaim does.
        MultipartRequest multipartRequest = new MultipartRequest(
                getActivity(),
                strUrl,
                param,
                file,
                fileName,
                paramName,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is parsed before the form is cleared, so a response that is not
                        // JSON shows "Error Uploading", returns, and leaves the typed title and
                        // description in place.
                        Log.e("MediaSent Response ", response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);

                            ((EditText) AddAnoucement.this.view.findViewById(R.id.input_title)).setText("");
                            ((EditText) AddAnoucement.this.view.findViewById(R.id.input_desc)).setText("");

                            currentBase64Bitmap = "";
                            ((ImageView) view.findViewById(R.id.images_upload)).setVisibility(View.GONE);
                            view.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                        } catch (Throwable throwable) {
                            Toast.makeText(getActivity(), "Error Uploading", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // countImg is 0, so any photos start at index 1 under the returned
                            // data.id. With arrayListStr empty it shows a toast and opens
                            // Communittee directly, without the property-manager branch used
                            // elsewhere.
                            if (countImg < arrayListStr.size()) {
                                int newCountId = countImg + 1;
                                addMoreImage(jsonObject.getJSONObject("data").getString("id"), newCountId);
                            } else {
                                Toast.makeText(getActivity(), "Announcement_Added", Toast.LENGTH_SHORT).show();
                                HomeCommunity.home.loadFragment(new Communittee());
                            }
                        } catch (Throwable throwable) {
                            // Reached when the body has no data.id; jsonObject is non-null here
                            // because parsing succeeded, and an http_code of "500" in it ends the
                            // session as in addClaim.
                            Toast.makeText(getActivity(), DeviceInfo.FAILED_MSG, Toast.LENGTH_SHORT).show();
                            if (jsonObject.optString("http_code").equals("500")) {
                                getActivity().finish();
                                startActivity(new Intent(getContext(),LoginCommunity.class));
                                try {
                                    clearDeviceID();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
        ){
            // Volley asks for the headers when it builds the request, so the token and language
            // are the ones saved at that moment.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer "+ JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
                header.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));
                return header;
            }
        };

        // Each attempt may take up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent on the app's one request queue.
        JHTTPQueue.getRequestQueue(getActivity()).add(multipartRequest);
    }

    /**
     * Starts the camera with no output file under REQUEST_IMAGE_CAPTURE; when no app can handle
     * the capture, resolveActivity returns null and nothing starts.
     */
    private void dispatchTakePictureIntentV1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Absolute path of the last file made by createImageFile.
     */
    String mCurrentPhotoPath;

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory; the prefix
     * is "JPEG_" plus a yyyyMMdd_HHmmss stamp, and createTempFile adds its own unique part, so two
     * photos taken in the same second get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Target file for the camera, shared with onActivityResult, which reads the full-size photo
     * back from it.
     */
    File photoFile = null;

    /**
     * Request codes that onActivityResult uses to pick its branch: 1 for the camera, 2 for the
     * gallery.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int SELECT_PHOTO = 2;

    /**
     * Asks the camera app to write a full-size photo into a new file exposed through a
     * FileProvider content URI, since the camera app cannot write to this app's directory by plain
     * path.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // If the file cannot be created, the exception is dropped and the null check below
                // decides whether the camera starts.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if there is a file to write the photo to
            if (photoFile != null) {
                    // The authority is the package name plus ".fileprovider"; it must match the
                    // FileProvider declared for the app, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }


    /**
     * Last photo added, as a bitmap; currentBase64Bitmap holds its base64 form.
     */
    public Bitmap currentBitmap = null;
    public String currentBase64Bitmap = "";

    /**
     * Handles the three pickers: camera results by REQUEST_IMAGE_CAPTURE, PDF results by
     * PDF_REQ_CODE with a URI, and any other OK result as a gallery image. Each photo is turned
     * upright from its EXIF orientation, resized, and appended to both lists; a cancelled result
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("marlow", "onActivityResult............");
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == getActivity().RESULT_OK) {
            try {


                // Reads the full-size photo back through the same FileProvider URI the camera
                // wrote to, so photoFile must still hold the file set by
                // dispatchTakePictureIntent.
                Bitmap realImg = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", photoFile));

                ExifInterface exif = null;
                try {
                    Log.e("marlow", "" + photoFile.getAbsolutePath());
                    exif = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Without readable EXIF data the bitmap is kept as decoded.
                if (exif != null) {
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    realImg = Utils.rotateBitmap(realImg, orientation);
                }
                // Camera photos are resized with 480 and 780, while gallery photos below use 380
                // and 680.
                realImg = Utils.getResizedBitmap(realImg, 480, 780);
                currentBitmap = realImg;
                arrayList.add(realImg);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);
                imageAdapter.notifyDataSetChanged();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }  else if(requestCode == PDF_REQ_CODE && resultCode == getActivity().RESULT_OK  && data != null && data.getData() != null) {
            uri = data.getData();
            // This File is used only to show a name in the label; submitPDF later works from uri.
            File file = new File(uri.getPath());
            ((TextView) view.findViewById(R.id.txt_fname)).setText("Selected: " + file.getName());
        } else if (resultCode == getActivity().RESULT_OK ) {
            // Reached by the gallery pick from fromGallery, whose code SELECT_PHOTO matches
            // neither earlier branch; any error while decoding is only logged and adds no photo.
            try {
                final Uri imageUri = data.getData();
                final InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                Bitmap realImg = BitmapFactory.decodeStream(imageStream);
                imageStream.close();


                ExifInterface exif = null;
                try {
                    Log.e("marlow", "" + imageUri);
                    // ExifInterface is built from a file path here, so the content URI is mapped
                    // to one through Utils.getRealPathFromURIPath.
                    exif = new ExifInterface(Utils.getRealPathFromURIPath(imageUri, getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (exif != null) {
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    realImg = Utils.rotateBitmap(realImg, orientation);
                }
                realImg = Utils.getResizedBitmap(realImg, 380, 680);
                currentBitmap = realImg;

                arrayList.add(realImg);
                currentBase64Bitmap = Utils.bitmapToBase64String(currentBitmap);
                arrayListStr.add(currentBase64Bitmap);
                imageAdapter.notifyDataSetChanged();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void PdfUploadFunction(final String tile, final String description) {
    }

    /**
     * Clears the saved login and account values and the stored PIN, then asks the server to unlink
     * this package and device. ACCESS_TOKEN is not among the cleared keys, so the header below
     * still carries it. Only http_code 200 shows the logout toast, and failures are ignored.
     */
    public void clearDeviceID() {

        Map<String, String> param = new HashMap<String, String>();
        param.put("package_name", packageName);
        param.put("device_id", deviceID);

        JTools.saveData(DeviceInfo.CONST_USERNAME, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PASSWORD, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_USER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_RESIDENCE_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_ADDRESS_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_COMMUNITY_HEAD_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_PROPERTY_TYPE, "", getActivity());
        JTools.saveData(DeviceInfo.HOME_17_ID, "", getActivity());
        JTools.saveData(DeviceInfo.CONST_OWNER_ID, "", getActivity());
        JTools.saveData(DeviceInfo.RESIDENCE_UNIT_ID, "", getActivity());
        JTools.saveData(DeviceInfo.isOwner, "", getActivity());
        JTools.saveData(DeviceInfo.isOwnerhasTenant, "", getActivity());
        JTools.saveData(DeviceInfo.addTenantID, "", getActivity());
        SharedPrefUtil.saveString("my_pin", "", getContext());

        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));

        JRequest.getInstance().JSONReqQueue(getActivity(), (byte) 1, DeviceInfo.SERVER + "/devices/remove-device", header, param, new JRequest.CompletedDataProcess() {
            @Override
            public void completedSuccess(JSONArray data) { }

            @Override
            public void completedSuccess(JSONObject data) {
                try {
                    if (data.getInt("http_code") == 200) {
                        Toast.makeText(AddAnoucement.this.getContext(), R.string.success_logout, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void completedWithFailed(JSONObject data_error) {

            }

            @Override
            public void completedWithFailed(String data_error) {
            }

        }, false, true);
    }
}
