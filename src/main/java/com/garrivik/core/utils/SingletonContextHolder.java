package com.garrivik.core.utils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("ALL")
public class SingletonContextHolder<T, A> {

    // lambda expression declared with type T and argument A, the types are kept generic
    // so that any type can be initialized
    private Function1<? super A, ? extends T> creator;

    // singleton instance declared with T type, volatile is used so that,
    // there is no cache variable at runtime, can be add multithreading also
    private volatile T instance;

    // initialize the class by assigning the singleton instance methods to creator
    public SingletonContextHolder(Function1<? super A, ? extends T> creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.creator = creator;
    }

    // method used to clear the instance, set the instance to null
    public final void clearInstance() {
        this.instance = null;
    }

    // returns the instance, creating it with the given argument on first use
    public final T getInstance(A value) {
        // check if instance created or not, return if exist
        T result;
        // The fast path reads the volatile field once without locking. The argument is used only
        // by the call that creates the instance and is ignored afterwards.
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
                result = creator.invoke(value);
                this.instance = result;
            }
        }
        return result;
    }
}
