package com.garrivik.network.base.di;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;
import com.garrivik.core.di.CoreModuleKt;
import com.garrivik.core.serialization.SerializationManager;
import com.garrivik.encryption.utils.SecureUtils;
import com.garrivik.logger.di.LoggerModuleKt;
import com.garrivik.network.ServiceManager;
import com.garrivik.network.base.rest.RestApiManager;
import com.garrivik.network.base.rest.services.RestApiService;
import com.garrivik.network.base.socket.SocketApiManager;
import com.garrivik.network.base.tracker.DataTracker;

import dl.u_2;

import gj.t_2;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ok.b_2;
import ok.d_2;

import sk.a_2;

import vk.c_2;

/**
 * Module to provide all the dependencies
 */
final class NetworkModuleDefinition extends Lambda implements Function1 {
    /**
     * This instance has no fields, so one object can serve as the module body every time the
     * module is built.
     */
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    NetworkModuleDefinition() {
        // Arity 1 matches Function1, because the body takes only the module being configured.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((a_2) o);
        return Unit.INSTANCE;
    }

    /**
     * Registers the network types on the module. Each block below repeats the same steps. It
     * builds a Singleton definition for one class with an empty secondary-type list, derives an
     * index key, wraps the definition in a factory and stores that factory on the module. Any type
     * a factory resolves must be provided here or by an included module.
     */
    public final void invoke(a_2 module) {
        List listOf;
        // The core and logger modules are included so that their definitions can be resolved
        // together with the ones below.
        listOf = vi.l_2.f(CoreModuleKt.getCoreModule(), LoggerModuleKt.getLoggerModule());
        module.c(listOf);

        // Single instance of CoroutineProvider
        uk.c_2 scopeQualifier = c_2.e.a();
        List secondaryTypes = vi.l_2.d();
        d_2 kind = d_2.Singleton;
        ok.a_2 definition = new ok.a_2(scopeQualifier, t_2.b(ICoroutineContextProvider.class), null, CoroutineContextProviderFactory.INSTANCE, kind, secondaryTypes);
        // The key is built from the definition's class, a null second argument and the same
        // qualifier the definition uses.
        String indexKey = b_2.a(definition.c(), null, c_2.e.a());
        qk.d_2 factory = new qk.d_2(definition);
        // Mask 4 sets bit 2, so the boolean argument uses its declared default and the passed
        // false is ignored.
        a_2.e(module, indexKey, factory, false, 4, null);
        // The factory is added to module.b() only when module.a() is true. Otherwise it exists
        // only under its key.
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        definition = new ok.a_2(scopeQualifier, t_2.b(SecureUtils.class), null, SecureUtilsFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        definition = new ok.a_2(scopeQualifier, t_2.b(DataTracker.class), null, DataTrackerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        definition = new ok.a_2(scopeQualifier, t_2.b(SerializationManager.class), null, SerializationManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        // This is registered under u_2 itself. RestApiServiceFactory looks up exactly u_2, so the
        // two must change together.
        definition = new ok.a_2(scopeQualifier, t_2.b(u_2.class), null, RetrofitFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        // The service comes from the u_2 definition above, not from a constructor call.
        definition = new ok.a_2(scopeQualifier, t_2.b(RestApiService.class), null, RestApiServiceFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        definition = new ok.a_2(scopeQualifier, t_2.b(RestApiManager.class), null, RestApiManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        definition = new ok.a_2(scopeQualifier, t_2.b(SocketApiManager.class), null, SocketApiManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = c_2.e.a();
        secondaryTypes = vi.l_2.d();
        kind = d_2.Singleton;
        // ServiceManagerFactory resolves six interface types. Each must be resolvable when
        // ServiceManager is first created.
        definition = new ok.a_2(scopeQualifier, t_2.b(ServiceManager.class), null, ServiceManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = b_2.a(definition.c(), null, c_2.e.a());
        factory = new qk.d_2(definition);
        a_2.e(module, indexKey, factory, false, 4, null);
        if (module.a()) {
            module.b().add(factory);
        }

        new Pair(module, factory);
    }
}
