package com.garrivik.milestone.embedly;

import com.garrivik.milestone.utils.SCLogsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpHelper {

    /**
     * Performs an http get using the specified handler, url, and headers.
     *
     * @param httpClient http client to use for the request
     * @param handler handler to pass the response to
     * @param url the absolute url
     * @param headers map of headers to add to the request
     * @return the handler's String result
     */
    public static String simpleHTTP(DefaultHttpClient httpClient,
                                    ResponseHandler<String> handler, String url, Map<String, String> headers) {
        // The full URL is logged, including its query parameters.
        SCLogsManager.getSCLogger().logInfo("calling  >> " + url);
        HttpGet httpGet = new HttpGet(url);
        String result = null;

        // Put the headers on the request.
        for (Map.Entry<String, String> entry : headers.entrySet())
            httpGet.addHeader(entry.getKey(), entry.getValue());

        // An IOException is logged and not rethrown, so the method returns null. Callers must
        // handle null.
        try {
            result = httpClient.execute(httpGet, handler);
        } catch (IOException err) {
            SCLogsManager.getSCLogger().logWarn(err);
        }
        return result;
    }

    /**
     * Helper method that given an ArrayList acts like Python's .join
     * @param arrayList the items to join
     * @param separator the separator
     * @return a joined string in the fashion of Python's .join
     */
    public static String stringJoin(ArrayList<String> arrayList, String separator) {

        // Without this check, an empty list would index at size - 1, which is -1.
        if (arrayList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The loop stops before the last item, so the separator appears only between items. For
        // example, ["a","b","c"] joined with "&" gives "a&b&c", and a single item is returned
        // unchanged.
        for (int i = 0; i < arrayList.size() - 1; i++) {
            sb.append(arrayList.get(i));
            sb.append(separator);
        }
        sb.append(arrayList.get(arrayList.size() - 1));
        return sb.toString();
    }


}
