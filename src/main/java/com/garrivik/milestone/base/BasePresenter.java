/*
 * Lifecycle contract for presenters: binding and unbinding a BaseView, event bus registration,
 * start, resume, pause and stop hooks, clearing data and background work.
 */
package com.garrivik.milestone.base;

/*
 * Abstract base interface for Presenter implementations
 * */
public interface BasePresenter {

    void create();

    void attachView(BaseView mvpView);

    void detachView();

    boolean isAttached();

    void registerEventBus();

    void unRegisterEventBus();

    void onCreated();

    void start();

    void resume();

    void pause();

    void stop();

    void clearData();

    void runOnBackgroundThread(Runnable runnable);
}
