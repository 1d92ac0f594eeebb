/*
 * Sets the User-Agent header on every outgoing OkHttp request to the fixed value given at
 * construction, then passes the changed copy down the chain.
 */
package com.garrivik.network.base.rest.interceptors;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor to set the user agent on the request header
 */
public final class UserAgentInterceptor implements Interceptor {

    @NonNull
    private final String userAgent;

    public UserAgentInterceptor(@NonNull final String userAgent) {
        this.userAgent = userAgent;
    }

    @NotNull
    @Override
    public Response intercept(@NonNull final Chain chain)
            throws IOException {
        // header replaces any User-Agent already on the request rather than adding a second one,
        // and the original request is left untouched.
        final Request requestWithUserAgent = chain
                .request()
                .newBuilder()
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(requestWithUserAgent);
    }

}
