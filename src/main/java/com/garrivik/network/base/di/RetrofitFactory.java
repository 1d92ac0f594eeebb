/*
 * Produces the single Retrofit instance behind RestApiService, with Gson conversion and an OkHttp
 * client built from a container-supplied Gson.
 */
package com.garrivik.network.base.di;

import com.garrivik.network.base.rest.interceptors.UserAgentInterceptor;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Reflection;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;
import retrofit2.converter.gson.GsonConverterFactory;

final class RetrofitFactory extends Lambda<Retrofit> implements Function2<Scope, ParametersHolder, Retrofit> {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    /**
     * The client is built inside invoke, so it belongs to this Retrofit alone.
     * retryOnConnectionFailure(true) lets OkHttp retry after connectivity failures. The
     * interceptor is a network interceptor, so it runs on every network request, redirects
     * included.
     */
    @Override
    public final Retrofit invoke(Scope scope, ParametersHolder parametersHolder) {
        // Combines the Gson from the container, passed through GsonConverterFactory.create, with a client that carries
        // a UserAgentInterceptor. RestApiServiceFactory builds on this result.
        return (new Retrofit.Builder()).baseUrl("").addConverterFactory(GsonConverterFactory.create((Gson)scope.get(Reflection
                .getOrCreateKotlinClass(Gson.class), null, null))).client((new OkHttpClient.Builder()).retryOnConnectionFailure(true).addNetworkInterceptor(new UserAgentInterceptor("")).build()).build();
    }

    RetrofitFactory() {
        super(2);
    }
}
