/*
 * Gives callers default, IO and main coroutine contexts through one injectable type.
 */
package com.garrivik.core.concurrency.interfaces;

import kotlin.coroutines.CoroutineContext;

public interface ICoroutineContextProvider {
    CoroutineContext getDefault();

    CoroutineContext getIo();

    CoroutineContext getMain();
}
