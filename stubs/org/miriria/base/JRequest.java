// Stand-in for the in-house org.miriria helper library (not served by any registry): sends API
// requests through Volley and hands the replies to a CompletedDataProcess.
//  - A 2xx reply: a JSON object body goes to completedSuccess(JSONObject), a JSON array body to
//    completedSuccess(JSONArray), an empty body to completedSuccess(new JSONObject()).
//  - A reply with an error status (or a 2xx body that is not JSON) goes to completedWithFailed(String)
//    as JSON text that always holds "http_code" (the server's, else the HTTP status) and "message".
//  - No reply at all (no connection, timeout) goes to completedWithFailed(JSONObject) with
//    "http_code" 0 and "message".
package org.miriria.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class JRequest {
    private static final int TIMEOUT_MS = 30000;
    private static final JRequest instance = new JRequest();

    public interface CompletedDataProcess {
        void completedSuccess(JSONObject result);

        void completedSuccess(JSONArray result);

        void completedWithFailed(JSONObject result);

        void completedWithFailed(String error);
    }

    public static JRequest getInstance() {
        return instance;
    }

    /** Params go as a JSON body unless the headers ask for a form ("Content-Type"). */
    public void JSONReqQueue(Context context, byte method, String url, Map<String, ?> headers, Map<String, ?> params,
                             CompletedDataProcess callback, boolean showLoading, boolean shouldCache) {
        send(context, method, url, headers, params, callback, showLoading, shouldCache, true);
    }

    /** Params go as a form body unless the headers ask for JSON ("Content-Type"). */
    public void StringReqQueue(Context context, byte method, String url, Map<String, ?> headers, Map<String, ?> params,
                               CompletedDataProcess callback, boolean showLoading, boolean shouldCache) {
        send(context, method, url, headers, params, callback, showLoading, shouldCache, false);
    }

    public void JSONObjectReqQueue(FragmentActivity activity, byte method, String url, Map<String, ?> headers,
                                   Map<String, ?> params, CompletedDataProcess callback, boolean showLoading,
                                   boolean shouldCache) {
        send(activity, method, url, headers, params, callback, showLoading, shouldCache, true);
    }

    private void send(Context context, int method, String url, Map<String, ?> headers, Map<String, ?> params,
                      final CompletedDataProcess callback, boolean showLoading, boolean shouldCache, boolean jsonByDefault) {
        Map<String, String> headerMap = new HashMap<>();
        String contentType = null;
        if (headers != null) {
            for (Map.Entry<String, ?> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase("Content-Type")) {
                    contentType = String.valueOf(e.getValue());
                } else {
                    headerMap.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        boolean json = contentType == null ? jsonByDefault : contentType.toLowerCase().contains("json");

        byte[] body = null;
        String bodyType = json ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8";
        boolean hasBody = method == Request.Method.POST || method == Request.Method.PUT;
        if (params != null && hasBody) {
            body = (json ? new JSONObject(params).toString() : formEncode(params)).getBytes(StandardCharsets.UTF_8);
        } else if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            url = builder.build().toString();
        }

        final boolean loading = showLoading && context instanceof Activity;
        if (loading) {
            JApplication.getInstance().showProgressDialog(context);
        }
        ApiRequest request = new ApiRequest(method, url, headerMap, body, bodyType, callback, loading);
        request.setShouldCache(shouldCache && method == Request.Method.GET);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        JHTTPQueue.getRequestQueue(context).add(request);
    }

    private static String formEncode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(e.getKey())).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    private static String failureText(int status, String body) {
        JSONObject result = null;
        String trimmed = body == null ? "" : body.trim();
        if (trimmed.startsWith("{")) {
            try {
                result = new JSONObject(trimmed);
            } catch (JSONException ignored) {
                result = null;
            }
        }
        try {
            if (result == null) {
                result = new JSONObject();
                result.put("message", trimmed);
            }
            if (!result.has("http_code")) {
                result.put("http_code", status);
            }
            if (!result.has("message")) {
                result.put("message", "HTTP " + status);
            }
        } catch (JSONException ignored) {
            // put() only fails on non-finite numbers.
        }
        return result.toString();
    }

    private static class ApiRequest extends Request<String> {
        private final Map<String, String> headers;
        private final byte[] body;
        private final String bodyType;
        private final CompletedDataProcess callback;
        private final boolean loading;
        private int statusCode;

        ApiRequest(int method, String url, Map<String, String> headers, byte[] body, String bodyType,
                   final CompletedDataProcess callback, final boolean loading) {
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loading) {
                        JApplication.getInstance().dismissProgressDialog();
                    }
                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        String text = response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
                        callback.completedWithFailed(failureText(response.statusCode, text));
                    } else {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("http_code", 0);
                            result.put("message", error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName());
                        } catch (JSONException ignored) {
                            // put() only fails on non-finite numbers.
                        }
                        callback.completedWithFailed(result);
                    }
                }
            });
            this.headers = headers;
            this.body = body;
            this.bodyType = bodyType;
            this.callback = callback;
            this.loading = loading;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return bodyType;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            statusCode = response.statusCode;
            String text = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            if (loading) {
                JApplication.getInstance().dismissProgressDialog();
            }
            String trimmed = response.trim();
            try {
                if (trimmed.isEmpty()) {
                    callback.completedSuccess(new JSONObject());
                    return;
                } else if (trimmed.startsWith("[")) {
                    callback.completedSuccess(new JSONArray(trimmed));
                    return;
                } else if (trimmed.startsWith("{")) {
                    callback.completedSuccess(new JSONObject(trimmed));
                    return;
                }
            } catch (JSONException e) {
                // Not JSON after all: reported as a failure below.
            }
            callback.completedWithFailed(failureText(statusCode, trimmed));
        }
    }
}
