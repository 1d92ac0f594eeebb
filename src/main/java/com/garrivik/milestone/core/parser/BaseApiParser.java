package com.garrivik.milestone.core.parser;

import id.GsonWrapper;

/**
 * The base class for parser. It provides the shared
 * utility methods in one place.
 */
public abstract class BaseApiParser {

    public GsonWrapper getGson() {
        return JsonParseUtils.getGson();
    }

    /**
     * Returns the same shared instance as getGson; getPostGson returns a separate one.
     */
    public GsonWrapper getGsonBuilder() {
        return JsonParseUtils.getGson();
    }

    public GsonWrapper getPostGson() {
        return JsonParseUtils.getPostGson();
    }

}
