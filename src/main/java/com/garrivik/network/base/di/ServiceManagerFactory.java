package com.garrivik.network.base.di;

import com.garrivik.core.concurrency.interfaces.ICoroutineContextProvider;
import com.garrivik.core.serialization.interfaces.ISerializationManager;
import com.garrivik.encryption.interfaces.ISecureUtils;
import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.ServiceManager;
import com.garrivik.network.base.rest.interfaces.IRestApiManager;
import com.garrivik.network.base.socket.interfaces.ISocketApiManager;

import gj.t_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wk.a_2;

/**
 * Top of the graph. Building ServiceManager pulls in the socket and REST managers, serialization,
 * secure utils, the logger and the coroutine provider, and through them the rest.
 */
final class ServiceManagerFactory extends Lambda<ServiceManager> implements Function2<a_2, tk.a_2, ServiceManager> {
    public static final ServiceManagerFactory INSTANCE = new ServiceManagerFactory();

    @Override
    public final ServiceManager invoke(a_2 $this$single, tk.a_2 it) {
        // The arguments are positional and all are looked up by interface type. Keep their order
        // matched to the ServiceManager constructor.
        return new ServiceManager((ISocketApiManager)$this$single.g(t_2.b(ISocketApiManager.class), null, null), (IRestApiManager)$this$single.g(t_2.b(IRestApiManager.class), null, null), (ISerializationManager)$this$single.g(t_2.b(ISerializationManager.class), null, null), (ISecureUtils)$this$single.g(t_2.b(ISecureUtils.class), null, null), (ILogger)$this$single.g(t_2.b(ILogger.class), null, null), (ICoroutineContextProvider)$this$single.g(t_2.b(ICoroutineContextProvider.class), null, null));
    }

    ServiceManagerFactory() {
        super(2);
    }
}
