/*
 * Carries one domain string, set once in the constructor; there is no setter.
 */
package com.garrivik.milestone.events;

public class DomainSelectEvent {

    private String domain;

    public DomainSelectEvent(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}
