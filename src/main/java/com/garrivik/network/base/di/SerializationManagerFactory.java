package com.garrivik.network.base.di;

import com.garrivik.core.serialization.SerializationManager;
import com.garrivik.logger.interfaces.ILogger;

import gj.t_2;

import id.f_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wk.a_2;

final class SerializationManagerFactory extends Lambda<SerializationManager>
        implements Function2<a_2, tk.a_2, SerializationManager> {
    public static final SerializationManagerFactory INSTANCE = new SerializationManagerFactory();

    @Override
    public final SerializationManager invoke(a_2 $this$single, tk.a_2 it) {
        // Looks up f_2 and ILogger without qualifiers. RetrofitFactory uses the same f_2 lookup,
        // so changing that definition affects both.
        return new SerializationManager((f_2)$this$single.g(t_2.b(f_2.class), null, null), (ILogger)$this$single.g(t_2.b(ILogger.class), null, null));
    }

    SerializationManagerFactory() {
        super(2);
    }
}
