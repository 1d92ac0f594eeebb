package com.garrivik.core.di;

import com.garrivik.core.concurrency.DefaultCoroutineContextProvider;

import fj.l_2;
import fj.p_2;

import gj.m_2;
import gj.t_2;

import java.util.List;

import ok.b_2;
import ok.d_2;

import sk.a_2;

import ui.x_2;

import vk.c_2;

final class CoreModuleDefinition extends m_2 implements l_2 {
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    /**
     * Untyped entry point that casts its argument to a_2, so any other type fails with
     * ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((a_2) o);
        return x_2.a;
    }

    // registers DefaultCoroutineContextProvider as a singleton definition in the module
    public final void invoke(a_2 module) {
        gj.l_2.e(module, "$this$module");
        c_2.a_2 registry = c_2.e;
        uk.c_2 qualifier = registry.a();
        List extras = vi.l_2.d();
        d_2 kind = d_2.Singleton;
        // The kind is Singleton, but the lambda itself builds a new provider each time it runs and
        // never uses scope or params.
        ok.a_2 beanDefinition = new ok.a_2<>(qualifier, t_2.b(DefaultCoroutineContextProvider.class), null, new p_2<wk.a_2, tk.a_2, DefaultCoroutineContextProvider>() {
            @Override
            public DefaultCoroutineContextProvider invoke(wk.a_2 scope, tk.a_2 params) {
                gj.l_2.e(scope, "$this$single");
                gj.l_2.e(params, "it");
                return new DefaultCoroutineContextProvider();
            }
        }, kind, extras);
        String key = b_2.a(beanDefinition.c(), null, registry.a());
        qk.d_2 factory = new qk.d_2<>(beanDefinition);
        a_2.e(module, key, factory, false, 4, null);
        // The factory is added to module.b() only when module.a() is true.
        if (module.a()) {
            module.b().add(factory);
        }
        new ui.p_2<>(module, factory);
    }

    CoreModuleDefinition() {
        super(1);
    }
}
