package com.garrivik.network.base.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

/**
 * Module to provide all the dependencies
 */
public final class NetworkModuleKt {
    private static final Module networkModule;

    static {
        // Built once when the class loads, so every caller gets this same instance. createdAtStart
        // is false, its default.
        networkModule = ModuleDSLKt.module(false, NetworkModuleDefinition
                .INSTANCE);
    }

    public static final Module getNetworkModule() {
        return networkModule;
    }
}
