/*
 * Supplies the initializer for DefaultCoroutineContextProvider's default delegate; because the
 * delegate is lazy, Dispatchers.getDefault() is first read when getDefault() is first called.
 */
package com.garrivik.core.concurrency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Shared instance passed to DefaultCoroutineContextProvider; invoke returns Dispatchers.getDefault() on every
 * call.
 */
final class DefaultDispatcher extends Lambda<CoroutineDispatcher> implements Function0<CoroutineDispatcher> {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    @Override
    public final CoroutineDispatcher invoke() {
        return Dispatchers.getDefault();
    }

    DefaultDispatcher() {
        // Arity 0 matches the no-argument invoke.
        super(0);
    }
}
