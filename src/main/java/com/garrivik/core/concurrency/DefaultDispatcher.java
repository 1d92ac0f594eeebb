package com.garrivik.core.concurrency;

import fj.a_2;

import gj.m_2;

import qj.d0_2;
import qj.v0_2;

/**
 * Shared instance passed to DefaultCoroutineContextProvider; invoke returns v0_2.a() on every
 * call.
 */
final class DefaultDispatcher extends m_2<d0_2> implements a_2<d0_2> {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    @Override
    public final d0_2 invoke() {
        return v0_2.a();
    }

    DefaultDispatcher() {
        super(0);
    }
}
