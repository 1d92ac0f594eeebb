package com.garrivik.network.tasks.parser;

import gj.j_2;

final class TaskApiParserFactory extends j_2 implements fj.a_2<TaskApiParser> {

    public static final TaskApiParserFactory INSTANCE = new TaskApiParserFactory();

    TaskApiParserFactory() {
        super(0, TaskApiParser.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final TaskApiParser invoke() {
        return new TaskApiParser(null);
    }
}
