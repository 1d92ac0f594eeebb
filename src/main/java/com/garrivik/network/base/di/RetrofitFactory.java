package com.garrivik.network.base.di;

import com.garrivik.network.base.rest.interceptors.UserAgentInterceptor;

import dl.u_2;

import gj.t_2;

import id.f_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wj.d0_2;

import wk.a_2;

final class RetrofitFactory extends Lambda<u_2> implements Function2<a_2, tk.a_2, u_2> {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public final u_2 invoke(a_2 $this$single, tk.a_2 it) {
        // Combines the f_2 from the container, passed through el.a_2.g, with a client that carries
        // a UserAgentInterceptor. RestApiServiceFactory builds on this result.
        return (new u_2.b_2()).b("").a(el.a_2.g((f_2)$this$single.g(t_2
                .b(f_2.class), null, null))).f((new d0_2.b_2()).o(true).b(new UserAgentInterceptor("")).c()).d();
    }

    RetrofitFactory() {
        super(2);
    }
}
