/*
 * Parser for task API responses whose two methods only reject a null response or service and then
 * return null, so neither success nor error yields a result; metadata may be null. Companion
 * extends SingletonHolder and is built with TaskApiParserFactory, which calls the private
 * constructor through the marker overload.
 */
package com.garrivik.network.tasks.parser;

import com.garrivik.core.utils.SingletonHolder;
import com.garrivik.network.base.parsers.IBaseApiParser;
import com.garrivik.network.tasks.interfaces.ITaskApiService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TaskApiParser implements IBaseApiParser<ITaskApiService> {

    public static final Companion Companion = new Companion(null);

    @Override
    public final Object parseError(final JSONObject responseObject, final ITaskApiService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        return null;
    }

    @Override
    public final Object parseSuccess(final JSONObject metadata, final JSONObject responseObject,
                               final ITaskApiService service) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
        Intrinsics.checkNotNullParameter(service, "service");
        return null;
    }

    public static final class Companion extends SingletonHolder<TaskApiParser> {
        private Companion() {
            super(TaskApiParserFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private TaskApiParser() {
    }

    /**
     * The marker only makes this overload distinct from the private constructor; its value is not
     * used.
     */
    public TaskApiParser(DefaultConstructorMarker marker) {
        this();
    }

}
