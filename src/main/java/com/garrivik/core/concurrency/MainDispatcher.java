package com.garrivik.core.concurrency;

import fj.a_2;

import gj.m_2;

import qj.v0_2;
import qj.w1_2;

/**
 * Shared instance for the main delegate; invoke returns v0_2.c(), typed w1_2 unlike the others.
 */
final class MainDispatcher extends m_2<w1_2> implements a_2<w1_2> {
    public static final MainDispatcher INSTANCE = new MainDispatcher();

    @Override
    public final w1_2 invoke() {
        return v0_2.c();
    }

    MainDispatcher() {
        super(0);
    }
}
