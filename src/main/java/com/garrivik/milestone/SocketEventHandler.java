package com.garrivik.milestone;

import com.garrivik.milestone.core.network.socket.ISocketEvents;
import com.garrivik.milestone.core.network.socket.SCSocketEventsHandler;

public class SocketEventHandler extends SCSocketEventsHandler {

  /**
   * Private constructor to prevent instantiation from outside the class.
   */
  private SocketEventHandler() {
  }

  /**
   * The one and only instance of this class.
   */
  private volatile static ISocketEvents mInstance = null;

  /**
   * Method to get the unique instance of the Singleton class.
   *
   * @return The instance of this class.
   */
  static public ISocketEvents getInstance() {
    if (mInstance == null) {
      // Double-checked locking: the volatile field and the second null check inside the lock make
      // sure only one instance is created across threads.
      synchronized (SCSocketEventsHandler.class) {
        if (mInstance == null) {
          mInstance = new SocketEventHandler();
        }
      }
    }
    return mInstance;
  }

  /**
   * Overrides the base handler so that a socket connection triggers no action here.
   */
  @Override
  public void onSocketConnected() {
  }

}
