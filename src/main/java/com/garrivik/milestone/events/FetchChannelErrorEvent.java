package com.garrivik.milestone.events;

/**
 * UI event class to handle error while fetching channel
 */
public final class FetchChannelErrorEvent
{
    private final String error;

    private final Integer code;

    /**
     * code is a boxed Integer and may be null, so unboxing it to int can throw.
     */
    public FetchChannelErrorEvent(String error, Integer code)
    {
        this.error = error;
        this.code = code;
    }

    public final Integer getCode() {
        return code;
    }

    public final String getError()
    {
        return this.error;
    }
}
