package com.garrivik.milestone.events;

/**
 * Carries the login redirect link returned for a tenant domain.
 */
public class GetLoginURLbyDomain {
    private final String redirectLink;

    public GetLoginURLbyDomain(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public String getRedirectLink() {
        return redirectLink;
    }
}
