/*
 * Lists the REST call kinds a request model can report.
 */
package com.garrivik.network.base.rest.enums;

/**
 * Rest types
 */
public enum RestMethod {
    TYPE_NONE,
    TYPE_POST,
    TYPE_POST_CLOUD,
    TYPE_GET,
    TYPE_DELETE
}
