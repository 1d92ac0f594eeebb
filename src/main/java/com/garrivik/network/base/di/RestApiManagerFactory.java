package com.garrivik.network.base.di;

import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.rest.RestApiManager;
import com.garrivik.network.base.rest.services.RestApiService;
import com.garrivik.network.base.tracker.interfaces.IDataTracker;

import gj.t_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wk.a_2;

final class RestApiManagerFactory extends Lambda<RestApiManager> implements Function2<a_2, tk.a_2, RestApiManager> {
    public static final RestApiManagerFactory INSTANCE = new RestApiManagerFactory();

    @Override
    public final RestApiManager invoke(a_2 $this$single, tk.a_2 it) {
        // The arguments are service, tracker and logger, in that order. The service is looked up
        // as RestApiService, the exact type RestApiServiceFactory produces, and the tracker as
        // IDataTracker.
        return new RestApiManager((RestApiService)$this$single.g(t_2
                .b(RestApiService.class), null, null), (IDataTracker)$this$single.g(t_2.b(IDataTracker.class), null, null), (ILogger)$this$single.g(t_2.b(ILogger.class), null, null));
    }

    RestApiManagerFactory() {
        super(2);
    }
}
