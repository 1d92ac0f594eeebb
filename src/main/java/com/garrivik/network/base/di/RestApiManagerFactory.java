/*
 * Builds the RestApiManager registered under IRestApiManager by resolving its three constructor
 * arguments from the scope: the Retrofit-backed RestApiService, the shared IDataTracker and an
 * ILogger.
 */
package com.garrivik.network.base.di;

import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.rest.RestApiManager;
import com.garrivik.network.base.rest.services.RestApiService;
import com.garrivik.network.base.tracker.interfaces.IDataTracker;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class RestApiManagerFactory extends Lambda<RestApiManager> implements Function2<Scope, ParametersHolder, RestApiManager> {
    public static final RestApiManagerFactory INSTANCE = new RestApiManagerFactory();

    @Override
    public final RestApiManager invoke(Scope scope, ParametersHolder parametersHolder) {
        // Arguments resolve left to right, so a first lookup may build RestApiService, and
        // Retrofit behind it, before the tracker. Any lookup that throws stops construction.
        return new RestApiManager((RestApiService)scope.get(Reflection
                .getOrCreateKotlinClass(RestApiService.class), null, null), (IDataTracker)scope.get(Reflection.getOrCreateKotlinClass(IDataTracker.class), null, null), (ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    RestApiManagerFactory() {
        super(2);
    }
}
