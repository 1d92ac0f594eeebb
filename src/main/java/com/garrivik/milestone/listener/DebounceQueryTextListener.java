/*
 * Debounces search view input. Each text change cancels the pending timer and starts a new
 * one-second timer, so only the last change in a quiet second calls search with isSubmit false. A
 * submit cancels any pending timer and searches at once with isSubmit true. Both paths replace a
 * null query with an empty string before calling the hooks.
 */
package com.garrivik.milestone.listener;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.garrivik.milestone.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DebounceQueryTextListener implements SearchView.OnQueryTextListener {

    private Timer timer;
    private final long DELAY = 1000; // milliseconds

    @Override
    public boolean onQueryTextChange(String query) {
        final String searchText = getQuery(query);
        Logger.d("query: '" + searchText + "'");

        closeBtnVisibility(searchText);
        if (timer != null)
            timer.cancel();
        final Timer currentTimer = new Timer();
        timer = currentTimer;
        // The task runs on the Timer's own background thread, not the main thread, so search must
        // move any UI work back itself; cancelling currentTimer afterwards ends that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                search(searchText, false);
                currentTimer.cancel();
            }
        }, DELAY);

        return false;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        final String searchText = getQuery(query);
        Logger.d("query: '" + searchText + "'");

        if (timer != null)
            timer.cancel();

        search(searchText, true);
        closeBtnVisibility(searchText);
        return false;
    }


    private String getQuery(String query) {
        if (query == null)
            return "";
        else return query;
    }

    public void closeBtnVisibility(@NonNull String query) {
    }

    public abstract void search(String query, boolean isSubmit);


}
