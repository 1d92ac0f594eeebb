/*
 * Builds the SocketApiManager that NetworkModuleDefinition binds to ISocketApiManager, from the
 * shared IDataTracker singleton and an ILogger resolved from the scope.
 */
package com.garrivik.network.base.di;

import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.socket.SocketApiManager;
import com.garrivik.network.base.tracker.interfaces.IDataTracker;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class SocketApiManagerFactory extends Lambda<SocketApiManager>
        implements Function2<Scope, ParametersHolder, SocketApiManager> {
    public static final SocketApiManagerFactory INSTANCE = new SocketApiManagerFactory();

    @Override
    public final SocketApiManager invoke(Scope scope, ParametersHolder parametersHolder) {
        // Resolving IDataTracker here may be the call that first creates the tracker, which
        // RestApiManagerFactory then reuses.
        return new SocketApiManager((IDataTracker)scope.get(Reflection.getOrCreateKotlinClass(IDataTracker.class), null, null), (ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    SocketApiManagerFactory() {
        super(2);
    }
}
