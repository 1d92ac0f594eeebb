/*
 * Builds the DataTracker that NetworkModuleDefinition registers under IDataTracker, pulling its
 * ILogger from the resolving scope. The single INSTANCE is shared as that definition's factory
 * function.
 */
package com.garrivik.network.base.di;

import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.tracker.DataTracker;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class DataTrackerFactory extends Lambda<DataTracker> implements Function2<Scope, ParametersHolder, DataTracker> {
    public static final DataTrackerFactory INSTANCE = new DataTrackerFactory();

    @Override
    public final DataTracker invoke(Scope scope, ParametersHolder parametersHolder) {
        // ILogger has no definition in this module, so this lookup throws unless another loaded
        // module provides it.
        return new DataTracker((ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    DataTrackerFactory() {
        super(2);
    }
}
