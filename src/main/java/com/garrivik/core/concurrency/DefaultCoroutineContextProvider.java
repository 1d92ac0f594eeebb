package com.garrivik.core.concurrency;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;

import ui.h_2;
import ui.j_2;

import xi.g_2;

/**
 * Holds three delegates built once in the constructor; each getter reads its own delegate and
 * casts the value to g_2 on every call.
 */
public final class DefaultCoroutineContextProvider implements ICoroutineContextProvider {
    private final h_2 mainDelegate;

    public DefaultCoroutineContextProvider() {
        h_2 mainLazy;
        h_2 ioLazy;
        h_2 defaultLazy;
        mainLazy = j_2.a(MainDispatcher.INSTANCE);
        this.mainDelegate = mainLazy;
        ioLazy = j_2.a(IoDispatcher.INSTANCE);
        this.ioDelegate = ioLazy;
        defaultLazy = j_2.a(DefaultDispatcher.INSTANCE);
        this.defaultDelegate = defaultLazy;
    }

    private final h_2 ioDelegate;
    private final h_2 defaultDelegate;

    @Override
    public g_2 getDefault() {
        return (g_2) defaultDelegate.getValue();
    }

    @Override
    public g_2 getIo() {
        return (g_2) ioDelegate.getValue();
    }

    @Override
    public g_2 getMain() {
        // Same cast as the other getters, though MainDispatcher yields w1_2 rather than d0_2.
        return (g_2) mainDelegate.getValue();
    }
}
