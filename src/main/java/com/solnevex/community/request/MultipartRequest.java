/*
 * Builds a Volley POST whose body is assembled in memory as multipart/form-data. Each entry of
 * params becomes a text part, then the optional file becomes one part under paramName, then the
 * closing boundary is written. getBodyContentType advertises the same boundary string that getBody
 * writes between parts. parseNetworkResponse decodes the reply to a String, which deliverResponse
 * hands to the listener when there is one.
 */
package com.solnevex.community.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs text fields and one file as multipart/form-data. The response body is delivered as text.
 * Callers add their headers by overriding getHeaders().
 */
public class MultipartRequest extends Request<String> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Built once per request from the clock and shared by the Content-Type header and every
     * delimiter in the body; it must not occur inside the bytes of any part.
     */
    private final String boundary = "----CommunityBoundary" + System.currentTimeMillis();
    private final Map<String, String> params;
    private final File file;
    private final String fileName;
    private final String paramName;
    private final Response.Listener<String> listener;

    public MultipartRequest(Context context, String url, Map<String, String> params, File file, String fileName,
                            String paramName, Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.file = file;
        this.fileName = fileName;
        this.paramName = paramName;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A text part for {title=Hi} is written as --boundary, the Content-Disposition line
            // with name="title", the Content-Type line, a blank line, then Hi and CRLF. A null
            // value becomes an empty part.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    write(out, TWO_HYPHENS + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    write(out, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            if (file != null) {
                String name = fileName != null ? fileName : file.getName();
                // The type comes from the name's extension, so photo.png gives image/png; an
                // unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(name);
                write(out, TWO_HYPHENS + boundary + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + name + "\"" + LINE_END);
                write(out, "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END + LINE_END);
                // The whole file is copied into the in-memory body, so the body takes the file's
                // size plus the headers. If reading fails, the IOException is only printed and the
                // bytes gathered so far are returned without the closing boundary.
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                write(out, LINE_END);
            }
            write(out, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * Uses write(byte[], int, int), which ByteArrayOutputStream declares without IOException.
     * Encoding as UTF-8 lets non-ASCII names and values keep their bytes.
     */
    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type, or UTF-8 when it names none; the
            // cache headers of the reply are kept for Volley.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
