/*
 * Builds a multipart/form-data body in memory each time Volley asks for it, and hands the raw
 * NetworkResponse back unchanged. getBody writes every text parameter, then every file part,
 * framing each one through writePart, and ends with the closing boundary. Subclasses supply the
 * content by overriding getParams and getByteData. The boundary is fixed when the request is
 * built, which ties the body to the Content-Type header.
 */
package com.solritor;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A Volley request that posts one multipart/form-data body: the getParams() entries as text
 * parts and the getByteData() entries as file parts. The raw response goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String twoHyphens = "--";
    private static final String lineEnd = "\r\n";
    /**
     * Set once per request from the clock, so getBodyContentType and getBody always name the same
     * boundary.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        // An upload is never answered from the cache.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value becomes an empty part rather than being skipped, so the field
                    // is still sent. For example, key "name" with value "Ann" gives the boundary
                    // line, the two header lines, a blank line, "Ann" and CRLF.
                    writePart(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd
                                    + "Content-Type: text/plain; charset=" + getParamsEncoding() + lineEnd,
                            entry.getValue() == null ? new byte[0] : entry.getValue().getBytes(getParamsEncoding()));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // The file name is written as given; by string concatenation a null name
                    // appears as the text "null".
                    String header = "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"" + lineEnd;
                    // The Content-Type line is left out when the type is null or empty.
                    if (part.getType() != null && !part.getType().isEmpty()) {
                        header += "Content-Type: " + part.getType() + lineEnd;
                    }
                    writePart(bos, header, part.getContent() == null ? new byte[0] : part.getContent());
                }
            }
            // The closing delimiter has two hyphens after the boundary. It is written even when
            // there are no parts, giving a body of that one line.
            bos.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes("UTF-8"));
            return bos.toByteArray();
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so an I/O failure, including an unsupported
            // parameter encoding, is wrapped in it.
            throw new AuthFailureError("Could not build the multipart body", e);
        }
    }

    private void writePart(ByteArrayOutputStream bos, String headers, byte[] content) throws IOException {
        // The boundary line and the CRLF-terminated headers are followed by the blank line that
        // separates the headers from the content.
        bos.write((twoHyphens + boundary + lineEnd + headers + lineEnd).getBytes("UTF-8"));
        bos.write(content);
        bos.write(lineEnd.getBytes("UTF-8"));
    }

    /**
     * The file parts, by field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed on whole. Its cache headers are parsed, though caching is turned
        // off for this request.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        mListener.onResponse(response);
    }

    /**
     * One file part: its file name, its bytes and its MIME type.
     */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        /**
         * The byte array is kept as given, not copied.
         */
        public DataPart(String name, byte[] data, String mimeType) {
            fileName = name;
            content = data;
            type = mimeType;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
