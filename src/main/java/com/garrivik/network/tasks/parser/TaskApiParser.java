package com.garrivik.network.tasks.parser;

import com.garrivik.core.utils.SingletonHolder;
import com.garrivik.network.base.parsers.IBaseApiParser;
import com.garrivik.network.tasks.interfaces.ITaskApiService;

import gj.g_2;
import gj.l_2;

import org.json.JSONObject;

/**
 * Task response parser. Both parse methods return null for every response.
 */
public final class TaskApiParser implements IBaseApiParser<ITaskApiService> {

    public static final Companion Companion = new Companion(null);

    @Override
    public final Object parseError(final JSONObject responseObject, final ITaskApiService service) {
        l_2.e(responseObject, "responseObject");
        l_2.e(service, "service");
        return null;
    }

    @Override
    public final Object parseSuccess(final JSONObject metadata, final JSONObject responseObject,
                               final ITaskApiService service) {
        l_2.e(responseObject, "responseObject");
        l_2.e(service, "service");
        return null;
    }

    /**
     * Shared-instance holder backed by TaskApiParserFactory; TasksApiService reads it through
     * getInstance.
     */
    public static final class Companion extends SingletonHolder<TaskApiParser> {
        private Companion() {
            super(TaskApiParserFactory.INSTANCE);
        }

        public Companion(g_2 marker) {
            this();
        }
    }

    private TaskApiParser() {
    }

    /**
     * The marker argument is ignored; this only delegates to the private constructor.
     */
    public TaskApiParser(g_2 marker) {
        this();
    }

}
