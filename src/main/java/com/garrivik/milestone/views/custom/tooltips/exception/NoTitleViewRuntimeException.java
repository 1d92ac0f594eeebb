/*
 * Unchecked exception whose no-argument constructor always supplies the same fixed message about a
 * missing title view.
 */
package com.garrivik.milestone.views.custom.tooltips.exception;

public class NoTitleViewRuntimeException extends RuntimeException {

    public NoTitleViewRuntimeException() {
        super("No title View found. Are you sure it exists?");
    }
}
