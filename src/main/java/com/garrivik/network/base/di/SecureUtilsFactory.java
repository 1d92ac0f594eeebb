package com.garrivik.network.base.di;

import com.garrivik.encryption.utils.SecureUtils;
import com.garrivik.logger.interfaces.ILogger;

import gj.t_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wk.a_2;

final class SecureUtilsFactory extends Lambda<SecureUtils> implements Function2<a_2, tk.a_2, SecureUtils> {
    public static final SecureUtilsFactory INSTANCE = new SecureUtilsFactory();

    @Override
    public final SecureUtils invoke(a_2 $this$single, tk.a_2 it) {
        // Looks up ILogger with no qualifier or parameters, so an ILogger definition must be
        // available when this runs.
        return new SecureUtils((ILogger)$this$single.g(t_2.b(ILogger.class), null, null));
    }

    SecureUtilsFactory() {
        super(2);
    }
}
