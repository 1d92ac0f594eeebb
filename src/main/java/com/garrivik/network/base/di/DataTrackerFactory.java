package com.garrivik.network.base.di;

import com.garrivik.logger.interfaces.ILogger;
import com.garrivik.network.base.tracker.DataTracker;

import gj.t_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import wk.a_2;

final class DataTrackerFactory extends Lambda<DataTracker> implements Function2<a_2, tk.a_2, DataTracker> {
    public static final DataTrackerFactory INSTANCE = new DataTrackerFactory();

    @Override
    public final DataTracker invoke(a_2 $this$single, tk.a_2 it) {
        // The logger is looked up by the ILogger type with no qualifier or parameters, so that
        // definition must exist.
        return new DataTracker((ILogger)$this$single.g(t_2.b(ILogger.class), null, null));
    }

    DataTrackerFactory() {
        super(2);
    }
}
