/*
 * Fills a Koin module with one singleton definition for DefaultCoroutineContextProvider under the
 * root scope. ModuleDSLKt.module in CoreModuleKt calls the untyped invoke with the new Module, and
 * that invoke forwards to the typed overload. The typed overload builds a BeanDefinition, wraps it
 * in a SingleInstanceFactory and saves it under the definition's index key.
 */
package com.garrivik.core.di;

import com.garrivik.core.concurrency.DefaultCoroutineContextProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import kotlin.Unit;

import org.koin.core.registry.ScopeRegistry;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

final class CoreModuleDefinition extends Lambda implements Function1 {
    public static final CoreModuleDefinition INSTANCE = new CoreModuleDefinition();

    /**
     * Untyped entry point that casts its argument to Module, so any other type fails with
     * ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((Module) o);
        return Unit.INSTANCE;
    }

    // registers DefaultCoroutineContextProvider as a singleton definition in the module
    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;
        // The root scope qualifier serves both as the definition's scope and in the index key, so
        // lookups from the root scope find it.
        StringQualifier qualifier = registry.getRootScopeQualifier();
        List extras = CollectionsKt.emptyList();
        Kind kind = Kind.Singleton;
        // With a null definition qualifier, the provider is resolved by type alone; the factory
        // ignores scope and parameters apart from the null checks.
        BeanDefinition beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(DefaultCoroutineContextProvider.class), null, new Function2<Scope, ParametersHolder, DefaultCoroutineContextProvider>() {
            @Override
            public DefaultCoroutineContextProvider invoke(Scope scope, ParametersHolder params) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                return new DefaultCoroutineContextProvider();
            }
        }, kind, extras);
        String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, registry.getRootScopeQualifier());
        // The factory creates the provider on first request and returns that same instance
        // afterwards.
        SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
        module.saveMapping(key, factory);
        // The factory is added to module.getEagerInstances() only when module.get_createdAtStart() is true.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        new Pair<>(module, factory);
    }

    CoreModuleDefinition() {
        // Arity 1 matches invoke taking the module.
        super(1);
    }
}
