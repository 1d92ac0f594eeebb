package com.garrivik.network.base.di;

import yk.a_2;

/**
 * Module to provide all the dependencies
 */
public final class NetworkModuleKt {
    private static final sk.a_2 networkModule;

    static {
        // Built once when the class loads, so every caller gets this same instance. Mask 1 means
        // the first argument uses its default and the passed false is ignored.
        networkModule = a_2.b(false, NetworkModuleDefinition
                .INSTANCE, 1, null);
    }

    public static final sk.a_2 getNetworkModule() {
        return networkModule;
    }
}
