/*
 * Wraps a single HttpURLConnection. A static factory opens it with 30-second timeouts, form
 * optionally writes an encoded body, code sends the request, and body reads the answer once and
 * disconnects. Parameters from a JSONObject become key=value pairs joined by &, and the GET query
 * and the POST body share this format.
 */
package com.plugin.CordovaHttps.https;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * One HTTP(S) request over HttpURLConnection. I/O failures come out as HttpRequestException,
 * whose cause is the IOException.
 */
public class HttpsRequest {

    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause);
        }

        @Override
        public IOException getCause() {
            // The cast holds because the only constructor takes an IOException.
            return (IOException) super.getCause();
        }
    }

    private static final int TIMEOUT = 30 * 1000;

    private final HttpURLConnection connection;

    private HttpsRequest(String url, String method) {
        try {
            // openConnection does not connect yet; a bad url or an unknown method comes out as an
            // IOException here.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * A GET of url with params added to its query. With encode, characters not allowed in a url
     * (spaces, Chinese...) are percent-encoded first.
     */
    public static HttpsRequest get(String url, JSONObject params, boolean encode) {
        if (encode) {
            url = encode(url);
        }
        String query = formString(params);
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return new HttpsRequest(url, "GET");
    }

    public static HttpsRequest post(String url) {
        return new HttpsRequest(url, "POST");
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    /**
     * Sends params as an application/x-www-form-urlencoded body in UTF-8.
     */
    public HttpsRequest form(JSONObject params) {
        byte[] body;
        try {
            body = formString(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this branch is not expected to run.
            throw new HttpRequestException(e);
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // A fixed length streams the body without buffering and must be set before getOutputStream
        // is called.
        connection.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    /**
     * The status code; the request is sent here if it has not been yet.
     */
    public int code() {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * The answer's body, or the error body for a status of 400 and up.
     */
    public String body(String charset) {
        try {
            // code() sends the request if needed. getErrorStream can be null when there is no
            // error body, which gives an empty string.
            InputStream in = code() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            // An unknown charset name throws UnsupportedEncodingException, which is wrapped like
            // any read failure.
            return out.toString(charset);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } finally {
            // The connection is closed even on failure, so body can be read only once per request.
            connection.disconnect();
        }
    }

    private static String formString(JSONObject params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are encoded with URLEncoder in UTF-8, so a space becomes +. A
                // JSON null becomes an empty value; for example, {a: null, b: 2} gives a=&b=2.
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.isNull(key) ? "" : params.get(key).toString(), "UTF-8"));
            }
        } catch (Exception e) {
            // JSONException and any other exception are wrapped, so callers face one exception
            // type.
            throw new HttpRequestException(new IOException(e));
        }
        return sb.toString();
    }

    private static String encode(String url) {
        try {
            URL parsed = new URL(url);
            String host = parsed.getHost();
            int port = parsed.getPort();
            if (port != -1) {
                host += ":" + port;
            }
            return new URI(parsed.getProtocol(), host, parsed.getPath(), parsed.getQuery(), parsed.getRef()).toASCIIString();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } catch (URISyntaxException e) {
            throw new HttpRequestException(new IOException(e));
        }
    }
}
