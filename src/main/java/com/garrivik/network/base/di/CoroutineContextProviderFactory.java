/*
 * Supplies the Koin factory function for the ICoroutineContextProvider singleton declared in
 * NetworkModuleDefinition. Each call ignores the scope and parameters and builds a fresh
 * DefaultCoroutineContextProvider.
 */
package com.garrivik.network.base.di;

import com.garrivik.core.concurrency.DefaultCoroutineContextProvider;
import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class CoroutineContextProviderFactory extends Lambda<ICoroutineContextProvider>
        implements Function2<Scope, ParametersHolder, ICoroutineContextProvider> {
    public static final CoroutineContextProviderFactory INSTANCE = new CoroutineContextProviderFactory();

    CoroutineContextProviderFactory() {
        super(2);
    }

    @Override
    public final ICoroutineContextProvider invoke(Scope scope, ParametersHolder parametersHolder) {
        // Needs no dependencies, so resolving it never triggers other lookups. The wrapping
        // SingleInstanceFactory keeps the first result for later lookups.
        return new DefaultCoroutineContextProvider();
    }
}
