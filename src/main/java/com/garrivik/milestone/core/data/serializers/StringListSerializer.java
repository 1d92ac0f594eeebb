package com.garrivik.milestone.core.data.serializers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a List column as a JSON array. A column holds one serializer per class, so a list of
 * other elements than String (a spot's custom fields, a profile's values) is stored after the
 * class name of its elements and read back as a list of that class.
 */
public final class StringListSerializer extends JsonTypeSerializer {
    public StringListSerializer() {
        super(List.class, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public Object serialize(Object data) {
        Object first = data == null || ((List<?>) data).isEmpty() ? null : ((List<?>) data).get(0);
        return first == null || first instanceof String ? super.serialize(data) : first.getClass().getName() + "\n" + GSON.toJson(data);
    }

    @Override
    public Object deserialize(Object data) {
        int end = data == null ? -1 : ((String) data).indexOf('\n');
        if (end < 0) {
            return super.deserialize(data);
        }
        try {
            Class<?> element = Class.forName(((String) data).substring(0, end));
            return GSON.fromJson(((String) data).substring(end + 1), TypeToken.getParameterized(List.class, element).getType());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
