/*
 * Fills a Koin module with nine network singletons, each bound in the root scope to a factory
 * object from this package. invoke first attaches the core and logger modules. It then repeats one
 * fixed pattern per type: build a BeanDefinition, derive its index key, wrap it in a
 * SingleInstanceFactory and store it under that key. Unless the module is created at start, a
 * factory runs only on first lookup, so registration order does not fix construction order.
 * ServiceManager needs five of these types plus ILogger, and it pulls them in when it is first
 * resolved.
 */
package com.garrivik.network.base.di;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;
import com.garrivik.core.di.CoreModuleKt;
import com.garrivik.core.serialization.interfaces.ISerializationManager;
import com.garrivik.encryption.interfaces.ISecureUtils;
import com.garrivik.logger.di.LoggerModuleKt;
import com.garrivik.network.ServiceManager;
import com.garrivik.network.base.rest.interfaces.IRestApiManager;
import com.garrivik.network.base.rest.services.RestApiService;
import com.garrivik.network.base.socket.interfaces.ISocketApiManager;
import com.garrivik.network.base.tracker.interfaces.IDataTracker;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Reflection;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import org.koin.core.registry.ScopeRegistry;
import kotlin.collections.CollectionsKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.qualifier.StringQualifier;

/**
 * Module to provide all the dependencies
 */
final class NetworkModuleDefinition extends Lambda implements Function1 {
    /**
     * Shared instance that NetworkModuleKt passes to ModuleDSLKt.module, which runs invoke against
     * the newly created Module.
     */
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    NetworkModuleDefinition() {
        // Arity 1, because the function receives only the Module being filled.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Bridge for the untyped Function1 call. The cast throws ClassCastException if the
        // argument is not a Module, and Unit is returned as Kotlin expects from a lambda with no
        // result.
        invoke((Module) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Module module) {
        List listOf;
        // The core and logger modules are attached as includes, so loading this module also loads
        // them. Unqualified lookups for types not defined here, such as ILogger and Gson, depend
        // on some loaded module providing them.
        listOf = CollectionsKt.listOf(CoreModuleKt.getCoreModule(), LoggerModuleKt.getLoggerModule());
        module.includes(listOf);

        // Single instance of CoroutineProvider
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // No secondary types, so each definition answers only to its primary type. A lookup by a
        // concrete class, for example DataTracker instead of IDataTracker, finds nothing here.
        List secondaryTypes = CollectionsKt.emptyList();
        // Singleton kind paired with SingleInstanceFactory means the factory function's first
        // result is kept and handed to every later lookup.
        Kind kind = Kind.Singleton;
        // A null qualifier keys the definition by type alone. This matches the null qualifier that
        // every factory in this package passes to scope.get.
        BeanDefinition definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ICoroutineContextProvider.class), null, CoroutineContextProviderFactory.INSTANCE, kind, secondaryTypes);
        // The key combines primary type, qualifier (none here) and the root scope qualifier, and a
        // lookup must reproduce the same three values to find it. A second definition for the same
        // type in the root scope would produce an identical key.
        String indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        // The factory is added to module.getEagerInstances() only when module.get_createdAtStart() is true. Otherwise it exists
        // only under its key.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        // Each later block reuses the same local variables and repeats the steps above, changing
        // only the primary type and the factory object.
        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // Bound to the interface ISecureUtils although SecureUtilsFactory returns SecureUtils, so
        // callers must ask for the interface.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ISecureUtils.class), null, SecureUtilsFactory.INSTANCE, kind, secondaryTypes);
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // IDataTracker is backed by DataTrackerFactory. RestApiManagerFactory and
        // SocketApiManagerFactory both receive this one shared tracker.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(IDataTracker.class), null, DataTrackerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // Resolves through SerializationManagerFactory, which needs Gson and ILogger, neither of
        // which is defined in this module.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ISerializationManager.class), null, SerializationManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // This is registered under Retrofit itself. RestApiServiceFactory looks up exactly Retrofit, so the
        // two must change together.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(Retrofit.class), null, RetrofitFactory.INSTANCE, kind, secondaryTypes);
        // As a singleton, this one Retrofit and its OkHttpClient back the RestApiService
        // definition below.
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // The service comes from the Retrofit definition above, not from a constructor call.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(RestApiService.class), null, RestApiServiceFactory.INSTANCE, kind, secondaryTypes);
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // IRestApiManager needs RestApiService, IDataTracker and ILogger. Its first lookup
        // therefore also builds the Retrofit chain if that has not yet happened.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(IRestApiManager.class), null, RestApiManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // ISocketApiManager shares the IDataTracker singleton with the REST manager.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ISocketApiManager.class), null, SocketApiManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);

        scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        kind = Kind.Singleton;
        // Registered under its concrete class, as Retrofit and RestApiService are, while the other
        // six use interfaces. Its first lookup resolves both managers, SecureUtils, the
        // serialization manager, the coroutine provider and ILogger.
        definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(ServiceManager.class), null, ServiceManagerFactory.INSTANCE, kind, secondaryTypes);
        indexKey = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        factory = new SingleInstanceFactory(definition);
        module.saveMapping(indexKey, factory);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }

        new Pair(module, factory);
    }
}
