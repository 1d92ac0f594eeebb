package com.garrivik.milestone.core.parser;

import com.google.gson.Gson;

/**
 * The base class for parser. It provides the shared
 * utility methods in one place.
 */
public abstract class BaseApiParser {

    public Gson getGson() {
        return JsonParseUtils.getGson();
    }

    /**
     * Returns the same shared instance as getGson; getPostGson returns a separate one.
     */
    public Gson getGsonBuilder() {
        return JsonParseUtils.getGson();
    }

    public Gson getPostGson() {
        return JsonParseUtils.getPostGson();
    }

}
