package com.garrivik.milestone.embedly;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for storing Parameters
 */
class ApiParameters {

    /**
     * Each key holds a list, and each value becomes its own key=value pair. HashMap gives no fixed
     * key order in the query.
     */
    private Map<String, ArrayList<String>> params = new HashMap<>();

    public ApiParameters() {}

    /**
     * Helper function to normalize keys: "url" is stored as "urls".
     *
     * @param key the key to normalize
     * @return the normalized key
     */
    private String normalizeKey(String key) {
        // "url" and "urls" share one list, so values pushed under either key come out as urls=....
        if ("url".equals(key)) {
            return "urls";
        }
        return key;
    }

    /**
     * Gets the specified parameter as a list, creating the list if it does not
     * exist already.
     *
     * @param key the key for the parameter
     * @return a list for the parameter
     */
    public ArrayList<String> getParam(String key) {
        key = normalizeKey(key);
        // Even a read stores an empty list. Empty lists add nothing to toQuery.
        ArrayList<String> param = params.get(key);
        if (param == null) {
            param = new ArrayList<>();
            params.put(key, param);
        }
        return param;
    }

    /**
     * Adds a parameter to a list.
     *
     * @param key   the key for the parameter
     * @param value the value to add
     */
    public void push(String key, String value) {
        // getParam normalizes the key again, which is harmless because "urls" maps to itself.
        key = normalizeKey(key);
        ArrayList<String> param = this.getParam(key);
        param.add(value);
    }

    /**
     * Adds all the parameters in the list.
     *
     * @param key   the key for the parameter
     * @param value the array of values to add
     */
    public void push(String key, String[] value) {
        this.push(key, Arrays.asList(value));
    }

    /**
     * Pushes a list of parameters.
     *
     * @param key   the key for the parameter
     * @param value the list to push
     */
    public void push(String key, Collection<String> value) {
        key = normalizeKey(key);
        this.getParam(key).addAll(value);
    }

    /**
     * Serializes the map into a query section of a URI.
     *
     * @return the string suitable for appending as a URI argument
     * @throws UnsupportedEncodingException thrown by URLEncoder if an encoding
     * is not supported. Should never happen.
     */
    public String toQuery() throws UnsupportedEncodingException {
        ArrayList<String> list = new ArrayList<>();

        // Create the query by iterating over the keys and all associated
        // values.
        for (Map.Entry<String, ArrayList<String>> entry : this.params
                .entrySet()) {
            // Keys and values are form-encoded. For example, "a b&c" becomes "a+b%26c".
            String key = URLEncoder.encode(entry.getKey(), "utf-8");

            for (String value : entry.getValue()) {
                value = URLEncoder.encode(value, "utf-8");
                list.add(key + "=" + value);
            }
        }

        // An empty map gives "".
        return HttpHelper.stringJoin(list, "&");
    }

    @Override
    public String toString() {
        return "com.embedly.api.ApiParameters[" + this.params + "]";
    }

}
