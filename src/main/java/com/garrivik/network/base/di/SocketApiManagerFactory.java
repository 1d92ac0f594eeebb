package com.garrivik.network.base.di;

import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.socket.SocketApiManager;
import com.garrivik.network.base.tracker.interfaces.IDataTracker;

import gj.t_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wk.a_2;

final class SocketApiManagerFactory extends Lambda<SocketApiManager>
        implements Function2<a_2, tk.a_2, SocketApiManager> {
    public static final SocketApiManagerFactory INSTANCE = new SocketApiManagerFactory();

    @Override
    public final SocketApiManager invoke(a_2 $this$single, tk.a_2 it) {
        // The constructor takes the tracker, then the logger. Both are looked up by interface type
        // with no qualifier, so each needs a definition of exactly that type.
        return new SocketApiManager((IDataTracker)$this$single.g(t_2.b(IDataTracker.class), null, null), (ILogger)$this$single.g(t_2.b(ILogger.class), null, null));
    }

    SocketApiManagerFactory() {
        super(2);
    }
}
