package com.garrivik.network.base.models;

/**
 * Exception class to indicate one or more missing or invalid parameters
 */
public final class MissingOrInvalidParamException extends Exception {
    /**
     * Checked exception, so callers must catch or declare it.
     */
    public MissingOrInvalidParamException(final String message) {
        super(message);
    }
}
