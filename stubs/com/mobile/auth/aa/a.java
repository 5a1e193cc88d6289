// Stand-in for the carrier one-tap login SDK's HTTP client (com.mobile.auth.aa.a): a GET with the given headers, over a
// given network when there is one, and a POST of a text body; each runs on its own thread and hands the response body
// to the callback, or "" when the request fails or the answer is not 2xx.
package com.mobile.auth.aa;

import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class a {

    /** Receives the response body ("" on failure). */
    public interface a_2 {
        void a(String response);
    }

    public void a(String url, HashMap<String, String> headers, Network network, a_2 callback) {
        new Thread(() -> callback.a(send(url, headers, network, null))).start();
    }

    public void a(String url, String body, a_2 callback) {
        new Thread(() -> callback.a(send(url, null, null, body))).start();
    }

    private static String send(String url, Map<String, String> headers, Network network, String body) {
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            connection = (HttpURLConnection) (network != null ? network.openConnection(target) : target.openConnection());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (h.getValue() != null) connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 != 2) return "";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
                return buffer.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
