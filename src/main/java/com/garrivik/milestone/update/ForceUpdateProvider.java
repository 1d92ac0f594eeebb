/*
 * Lets an implementation decide whether to run the given doUpdate callback for a new version code.
 */
package com.garrivik.milestone.update;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ForceUpdateProvider {

    void requestUpdateShouldBeImmediate(int newVersionCode, Function0<Unit> doUpdate);
}
