package com.garrivik.milestone.embedly;

import com.garrivik.milestone.prefs.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the Embedly oembed call, which describes the page behind a url. Without a host it
 * asks the server set as the app's server url.
 */
public class Api {
    private final String userAgent;
    private final String key;
    private final String host;

    public Api(String userAgent, String key, String host) {
        this.userAgent = userAgent;
        this.key = key;
        this.host = host == null ? PreferenceManager.getServerURL() : host;
    }

    /**
     * GET host/1/oembed with the params and the key as query. An answer for one url (an object)
     * comes back wrapped in an array. A failed call throws.
     */
    public JSONArray oembed(Map<String, Object> params) throws IOException, JSONException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
        }
        if (key != null) {
            query.append("key=").append(URLEncoder.encode(key, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host + "/1/oembed?" + query).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8").trim();
            return text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        } finally {
            connection.disconnect();
        }
    }
}
