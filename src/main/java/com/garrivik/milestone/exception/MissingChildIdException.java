/*
 * Checked exception whose five constructors each hand their arguments unchanged to
 * java.lang.Exception; the class is final, so nothing can extend it.
 */
package com.garrivik.milestone.exception;

public final class MissingChildIdException extends java.lang.Exception {
    public MissingChildIdException() {
    }

    public MissingChildIdException(java.lang.String message) {
        super(message);
    }

    public MissingChildIdException(java.lang.String message, java.lang.Throwable cause) {
        super(message, cause);
    }

    public MissingChildIdException(java.lang.Throwable cause) {
        super(cause);
    }

    /**
     * Passing false for writableStackTrace skips stack capture, and false for enableSuppression
     * drops exceptions later added with addSuppressed.
     */
    public MissingChildIdException(java.lang.String message, java.lang.Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
