package com.garrivik.network.base.di;

import com.garrivik.network.base.rest.services.RestApiService;

import dl.u_2;

import gj.t_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wk.a_2;

final class RestApiServiceFactory extends Lambda<RestApiService> implements Function2<a_2, tk.a_2, RestApiService> {
    public static final RestApiServiceFactory INSTANCE = new RestApiServiceFactory();

    @Override
    public final RestApiService invoke(a_2 $this$single, tk.a_2 it) {
        // Gets the service from the u_2 singleton through b(RestApiService.class), so any change
        // in RetrofitFactory carries over to it.
        return ((u_2)$this$single.g(t_2.b(u_2.class), null, null))
                .b(RestApiService.class);
    }

    RestApiServiceFactory() {
        super(2);
    }
}
