/*
 * Supplies the initializer for DefaultCoroutineContextProvider's io delegate, so
 * Dispatchers.getIO() is first read on the first getIo() call.
 */
package com.garrivik.core.concurrency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Shared instance passed to DefaultCoroutineContextProvider; invoke returns Dispatchers.getIO() on every
 * call.
 */
final class IoDispatcher extends Lambda<CoroutineDispatcher> implements Function0<CoroutineDispatcher> {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final CoroutineDispatcher invoke() {
        // The provider's getter casts this dispatcher to CoroutineContext.
        return Dispatchers.getIO();
    }

    IoDispatcher() {
        super(0);
    }
}
