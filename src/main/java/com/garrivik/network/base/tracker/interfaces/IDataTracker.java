/*
 * Contract for adding to byte counts in each direction and resetting both.
 */
package com.garrivik.network.base.tracker.interfaces;

public interface IDataTracker {

    void appendBytesReceived(final long bytes);

    void appendBytesSent(final long bytes);

    void reset();

}
