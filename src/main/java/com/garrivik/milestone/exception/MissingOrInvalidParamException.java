/*
 * Checked exception whose constructors forward unchanged to java.lang.Exception; the class is open
 * to subclassing.
 */
package com.garrivik.milestone.exception;

public class MissingOrInvalidParamException extends java.lang.Exception {

    public MissingOrInvalidParamException() {
        super();
    }

    public MissingOrInvalidParamException(java.lang.String message) {
        super(message);
    }

    public MissingOrInvalidParamException(java.lang.String message, java.lang.Throwable cause) {
        super(message, cause);
    }

    public MissingOrInvalidParamException(java.lang.Throwable cause) {
        super(cause);
    }

    /**
     * Protected, so only subclasses or code in this package can turn off suppression or
     * stack-trace capture.
     */
    protected MissingOrInvalidParamException(java.lang.String message, java.lang.Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
