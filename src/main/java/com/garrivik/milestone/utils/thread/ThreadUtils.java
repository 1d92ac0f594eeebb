/*
 * An empty final utility class that declares no members.
 */
package com.garrivik.milestone.utils.thread;

public final class ThreadUtils {


}
