package com.garrivik.core.concurrency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Shared instance for the main delegate; invoke returns Dispatchers.getMain(), typed MainCoroutineDispatcher unlike the others.
 */
final class MainDispatcher extends Lambda<MainCoroutineDispatcher> implements Function0<MainCoroutineDispatcher> {
    public static final MainDispatcher INSTANCE = new MainDispatcher();

    @Override
    public final MainCoroutineDispatcher invoke() {
        return Dispatchers.getMain();
    }

    MainDispatcher() {
        super(0);
    }
}
