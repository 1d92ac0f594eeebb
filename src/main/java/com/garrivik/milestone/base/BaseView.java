/*
 * Methods a view offers its presenter to show or hide progress and to display error, info or
 * dialog messages.
 */
package com.garrivik.milestone.base;

/*
 * Abstract base interface for View implementations
 * */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(String errorMessage);

    void showErrorMessage(int msgRid);

    void showInfoMessage(String message);

    void showDialogMessage(String message);

}
