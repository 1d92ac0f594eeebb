/*
 * Gives presenters empty defaults for every lifecycle and event-bus hook, so subclasses override
 * only those they need, and routes background work to the heavy-weight task runner.
 */
package com.garrivik.milestone.base;

import com.garrivik.milestone.utils.thread.background.GarriVikBackgroundThread;

public abstract class AbsBasePresenter implements BasePresenter{
    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void onCreated() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


    @Override
    public void clearData() {

    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }

    @Override
    public void runOnBackgroundThread(Runnable task) {
        // Subclasses share this runner unless they override it.
        GarriVikBackgroundThread.runHeavyWeightTask(task);
    }
}
