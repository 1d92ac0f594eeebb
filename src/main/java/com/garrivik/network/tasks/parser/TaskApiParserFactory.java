/*
 * Zero-argument function that builds a new TaskApiParser on each invoke; its INSTANCE is what
 * TaskApiParser's companion holder receives to create the parser.
 */
package com.garrivik.network.tasks.parser;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

final class TaskApiParserFactory extends FunctionReferenceImpl implements Function0 {

    public static final TaskApiParserFactory INSTANCE = new TaskApiParserFactory();

    TaskApiParserFactory() {
        super(0, TaskApiParser.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final TaskApiParser invoke() {
        return new TaskApiParser(null);
    }
}
