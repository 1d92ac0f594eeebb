package com.garrivik.milestone.core.data.serializers;

import com.activeandroid.serializer.TypeSerializer;
import com.garrivik.milestone.adapters.DateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Shared base of the type serializers: stores a value as its JSON text in a TEXT column and reads
 * it back, with the same field rules and date adapter as the deserialisers. A null stays null.
 */
abstract class JsonTypeSerializer extends TypeSerializer {
    static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    private final Class<?> deserializedType;
    private final Type jsonType;

    JsonTypeSerializer(Class<?> deserializedType, Type jsonType) {
        this.deserializedType = deserializedType;
        this.jsonType = jsonType;
    }

    JsonTypeSerializer(Class<?> deserializedType) {
        this(deserializedType, deserializedType);
    }

    @Override
    public Class<?> getDeserializedType() {
        return deserializedType;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Object serialize(Object data) {
        return data == null ? null : GSON.toJson(data, jsonType);
    }

    @Override
    public Object deserialize(Object data) {
        return data == null ? null : GSON.fromJson((String) data, jsonType);
    }
}
