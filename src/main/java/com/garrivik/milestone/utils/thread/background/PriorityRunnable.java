package com.garrivik.milestone.utils.thread.background;

/**
 * A task that the priority executors queue by its priority. Subclasses put the work in run().
 */
public class PriorityRunnable implements Runnable {

    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
    }

    public Priority getPriority() {
        return priority;
    }
}
