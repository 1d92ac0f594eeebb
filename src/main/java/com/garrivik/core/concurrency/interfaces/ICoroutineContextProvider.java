package com.garrivik.core.concurrency.interfaces;

import xi.g_2;

/**
 * Three fixed contexts; DefaultCoroutineContextProvider backs each one with its own delegate.
 */
public interface ICoroutineContextProvider {
    g_2 getDefault();

    g_2 getIo();

    g_2 getMain();
}
