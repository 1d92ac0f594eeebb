package com.garrivik.core.utils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("ALL")
public class SingletonHolder<T> {

    // lambda expression declared with result type T, the type is kept generic
    // so that any type can be initialized
    private Function0<? extends T> creator;

    // singleton instance declared with T type, volatile is used so that,
    // there is no cache variable at runtime, can be add multithreading also
    private volatile T instance;

    // initialize the class by assigning the singleton instance methods to creator
    public SingletonHolder(Function0<? extends T> creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.creator = creator;
    }

    // method used to clear the instance, set the instance to null
    public final void clearInstance() {
        this.instance = null;
    }

    // returns the instance, creating it on first use
    public final T getInstance() {
        // check if instance created or not, return if exist
        T result;
        // The fast path is a single volatile read; only a caller that sees null takes the lock.
        T current = this.instance;
        if (current != null) {
            return current;
        }
        // enable the thread-safe check of the obj getting initialized or not
        synchronized (this) {
            // check if the object is really null or not, else
            // other thread may have set it between
            result = this.instance;
            if (result == null) {
                // initialize instance by invoking methods passed during creation time
                result = creator.invoke();
                this.instance = result;
            }
        }
        return result;
    }
}
