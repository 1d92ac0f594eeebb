/*
 * Yields the RestApiService singleton by asking the container's Retrofit to generate an
 * implementation of the interface, rather than constructing one directly. NetworkModuleDefinition
 * registers it under the concrete RestApiService type, which is the type RestApiManagerFactory
 * asks for.
 */
package com.garrivik.network.base.di;

import com.garrivik.network.base.rest.services.RestApiService;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class RestApiServiceFactory extends Lambda<RestApiService> implements Function2<Scope, ParametersHolder, RestApiService> {
    public static final RestApiServiceFactory INSTANCE = new RestApiServiceFactory();

    @Override
    public final RestApiService invoke(Scope scope, ParametersHolder parametersHolder) {
        // Gets the service from the Retrofit singleton through create(RestApiService.class), so any change
        // in RetrofitFactory carries over to it.
        return ((Retrofit)scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null))
                .create(RestApiService.class);
    }

    RestApiServiceFactory() {
        // Arity 2 matches invoke's scope and parameters, and the parameters are never read.
        super(2);
    }
}
