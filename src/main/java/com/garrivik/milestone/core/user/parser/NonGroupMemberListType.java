/*
 * Captures the generic type ArrayList of NewUser so Gson can deserialize typed lists.
 */
package com.garrivik.milestone.core.user.parser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.models.NewUser;

import java.util.ArrayList;

public final class NonGroupMemberListType extends TypeToken<ArrayList<NewUser>> {
    NonGroupMemberListType() {
    }
}
