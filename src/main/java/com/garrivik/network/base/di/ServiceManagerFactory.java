/*
 * Assembles ServiceManager, the top of the network graph, from six scope lookups: the socket and
 * REST managers, the serialization manager, secure utils, a logger and the coroutine context
 * provider. Five of these come from NetworkModuleDefinition. Through their own lookups, resolving
 * ServiceManager for the first time builds each of the module's other eight singletons that does
 * not already exist.
 */
package com.garrivik.network.base.di;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;
import com.garrivik.core.serialization.interfaces.ISerializationManager;
import com.garrivik.encryption.interfaces.ISecureUtils;
import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.ServiceManager;
import com.garrivik.network.base.rest.interfaces.IRestApiManager;
import com.garrivik.network.base.socket.interfaces.ISocketApiManager;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class ServiceManagerFactory extends Lambda<ServiceManager> implements Function2<Scope, ParametersHolder, ServiceManager> {
    public static final ServiceManagerFactory INSTANCE = new ServiceManagerFactory();

    @Override
    public final ServiceManager invoke(Scope scope, ParametersHolder parametersHolder) {
        // The lookup types and casts must match ServiceManager's constructor parameters position
        // by position. Each lookup uses no qualifier and no parameters, so each finds the single
        // unqualified root-scope definition.
        return new ServiceManager((ISocketApiManager)scope.get(Reflection.getOrCreateKotlinClass(ISocketApiManager.class), null, null), (IRestApiManager)scope.get(Reflection.getOrCreateKotlinClass(IRestApiManager.class), null, null), (ISerializationManager)scope.get(Reflection.getOrCreateKotlinClass(ISerializationManager.class), null, null), (ISecureUtils)scope.get(Reflection.getOrCreateKotlinClass(ISecureUtils.class), null, null), (ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null), (ICoroutineContextProvider)scope.get(Reflection.getOrCreateKotlinClass(ICoroutineContextProvider.class), null, null));
    }

    ServiceManagerFactory() {
        super(2);
    }
}
