/*
 * Builds the core Koin module once at class load; false leaves its singleton off the eager list.
 */
package com.garrivik.core.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public final class CoreModuleKt {
    private static final Module coreModule;

    public static final Module getCoreModule() {
        return coreModule;
    }

    static {
        coreModule = ModuleDSLKt.module(false, CoreModuleDefinition.INSTANCE);
    }

}
