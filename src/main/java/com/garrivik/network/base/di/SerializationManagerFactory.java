/*
 * Builds the SerializationManager bound to ISerializationManager from two scope lookups, Gson and
 * ILogger, neither of which this module defines. Its SingleInstanceFactory caches the result,
 * which ServiceManagerFactory then receives.
 */
package com.garrivik.network.base.di;

import com.garrivik.core.serialization.SerializationManager;
import com.garrivik.logger.interfaces.ILogger;

import kotlin.jvm.internal.Reflection;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class SerializationManagerFactory extends Lambda<SerializationManager>
        implements Function2<Scope, ParametersHolder, SerializationManager> {
    public static final SerializationManagerFactory INSTANCE = new SerializationManagerFactory();

    @Override
    public final SerializationManager invoke(Scope scope, ParametersHolder parametersHolder) {
        // Looks up Gson and ILogger without qualifiers. RetrofitFactory uses the same Gson lookup,
        // so changing that definition affects both.
        return new SerializationManager((Gson)scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), (ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    SerializationManagerFactory() {
        // Arity 2 is the Function2 contract: invoke takes the resolving scope and the call's
        // parameters, and this factory ignores the parameters.
        super(2);
    }
}
