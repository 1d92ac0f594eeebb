/*
 * Implements ForceUpdateProvider by calling doUpdate at once and ignoring the version code, so
 * every request proceeds.
 */
package com.garrivik.milestone.update;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GarrivikForceUpdateProvider implements ForceUpdateProvider {

    @Override
    public void requestUpdateShouldBeImmediate(final int newVersionCode, Function0<Unit> doUpdate) {
        doUpdate.invoke();
    }

}
