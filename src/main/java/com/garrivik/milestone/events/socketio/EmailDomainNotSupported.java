/*
 * Holds a single string, domainNotSupported, set in the constructor and changeable with its
 * setter; no check is made that the value is non-null or non-empty.
 */
package com.garrivik.milestone.events.socketio;

public class EmailDomainNotSupported {
    String domainNotSupported;

    public EmailDomainNotSupported(String domainNotSupported) {
        this.domainNotSupported = domainNotSupported;
    }

    public String getDomainNotSupported() {
        return domainNotSupported;
    }

    public void setDomainNotSupported(String domainNotSupported) {
        this.domainNotSupported = domainNotSupported;
    }
}
