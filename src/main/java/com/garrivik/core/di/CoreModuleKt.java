package com.garrivik.core.di;

import yk.a_2;

public final class CoreModuleKt {
    private static final sk.a_2 coreModule;

    public static final sk.a_2 getCoreModule() {
        return coreModule;
    }

    static {
        // Built once when the class loads; getCoreModule returns this same module on every call.
        coreModule = a_2.b(false, CoreModuleDefinition.INSTANCE, 1, null);
    }

}
