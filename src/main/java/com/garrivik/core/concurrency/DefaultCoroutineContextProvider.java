package com.garrivik.core.concurrency;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.CoroutineContext;

/**
 * Holds three delegates built once in the constructor; each getter reads its own delegate and
 * casts the value to CoroutineContext on every call.
 */
public final class DefaultCoroutineContextProvider implements ICoroutineContextProvider {
    private final Lazy mainDelegate;

    public DefaultCoroutineContextProvider() {
        Lazy mainLazy;
        Lazy ioLazy;
        Lazy defaultLazy;
        mainLazy = LazyKt.lazy(MainDispatcher.INSTANCE);
        this.mainDelegate = mainLazy;
        ioLazy = LazyKt.lazy(IoDispatcher.INSTANCE);
        this.ioDelegate = ioLazy;
        defaultLazy = LazyKt.lazy(DefaultDispatcher.INSTANCE);
        this.defaultDelegate = defaultLazy;
    }

    private final Lazy ioDelegate;
    private final Lazy defaultDelegate;

    @Override
    public CoroutineContext getDefault() {
        return (CoroutineContext) defaultDelegate.getValue();
    }

    @Override
    public CoroutineContext getIo() {
        return (CoroutineContext) ioDelegate.getValue();
    }

    @Override
    public CoroutineContext getMain() {
        // Same cast as the other getters, though MainDispatcher yields MainCoroutineDispatcher rather than CoroutineDispatcher.
        return (CoroutineContext) mainDelegate.getValue();
    }
}
