package com.garrivik.milestone.core.data.serializers;

import com.garrivik.milestone.models.OrderDataDateRange;

/**
 * Stores an OrderDataDateRange column as JSON.
 */
public final class OrderDataDateSerializer extends JsonTypeSerializer {
    public OrderDataDateSerializer() {
        super(OrderDataDateRange.class);
    }
}
