// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a URL with named
// text parameters, sent as a query string, a form body or multipart parts.
package com.renvivel.common.utility;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    private final String baseUrl;
    private final String contentType;
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpRequest(String baseUrl) {
        this(baseUrl, "application/x-www-form-urlencoded");
    }

    public HttpRequest(String baseUrl, String contentType) {
        this.baseUrl = baseUrl;
        this.contentType = contentType;
    }

    public void addPara(String name, String value) {
        params.put(name, value);
    }

    public boolean hasParam(String name) {
        return params.containsKey(name);
    }

    public String getBaseURL() {
        return baseUrl;
    }

    public String getContentType() {
        return contentType;
    }

    /** Only text parameters can be added, so there are never binary ones. */
    public boolean hasBinaryParams() {
        return false;
    }

    /** The parameters as application/x-www-form-urlencoded text. */
    public String getEncodedParameters() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return out.toString();
    }

    /** The base URL with the parameters as its query string. */
    public String getRequestURL() {
        String query = getEncodedParameters();
        if (query.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + query;
    }

    /** Writes each parameter as a form-data part, then the closing boundary. */
    public void outputBinaryParametersInMultipart(DataOutputStream out, String boundary) throws IOException {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                    + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
