package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.app_usage.model.AppUsageSession;

/**
 * Stores an AppUsageSession column as JSON.
 */
public final class AppUsageSessionSerializer extends JsonTypeSerializer {
    public AppUsageSessionSerializer() {
        super(AppUsageSession.class);
    }
}
