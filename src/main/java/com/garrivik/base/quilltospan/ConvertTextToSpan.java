/*
 * Turns JSON that carries an ops member into an Android SpannableStringBuilder in two stages.
 * getSpanFromQuill parses the JSON and hands it to QuillDataParser, which returns a list of
 * TextBlock values. That list, together with colour settings and an optional click listener, then
 * goes to QuillDataToSpan. The returned ProcessedText holds both the blocks and the spannable.
 * getTranslatedSpan runs only the second stage, on a block list the caller already has.
 */
package com.garrivik.base.quilltospan;

import android.text.SpannableStringBuilder;

import com.garrivik.base.quilltospan.data.ColorProps;
import com.garrivik.base.quilltospan.data.ProcessedText;
import com.garrivik.base.quilltospan.data.TextBlock;
import com.garrivik.base.quilltospan.listener.SpanListener;
import com.garrivik.base.quilltospan.parser.QuillDataParser;
import com.garrivik.base.quilltospan.parser.QuillDataToSpan;
import com.garrivik.logger.interfaces.ILogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ConvertTextToSpan {

    private final ILogger logger;

    public ConvertTextToSpan(ILogger iLogger) {
        this.logger = iLogger;
    }

    /**
     * Bit 1 of mask replaces the logger with null; the no-argument constructor passes mask 1, so
     * it builds a converter that logs nothing.
     */
    public /* synthetic */ ConvertTextToSpan(ILogger iLogger, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : iLogger);
    }

    public final ProcessedText getSpanFromQuill(String jsonText, ColorProps colorProps, SpanListener spanListener) {
        // Runs before the try block, so a null json argument throws instead of returning null.
        Intrinsics.checkNotNullParameter(jsonText, "json");
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            // Input without an ops member is not treated as an error: it returns null without
            // logging.
            if (jsonObject.has("ops")) {
                ArrayList<TextBlock> jSONtoData = new QuillDataParser(this.logger).parseData(jsonObject);
                // A null colorProps is replaced by a default ColorProps, so callers may pass null.
                if (colorProps == null) {
                    colorProps = new ColorProps();
                }
                return new ProcessedText(jSONtoData, new QuillDataToSpan(colorProps, spanListener).getSpannable(jSONtoData));
            }
            return null;
        } catch (Exception e) {
            ILogger iLogger = this.logger;
            if (iLogger != null) {
                iLogger.logWarn(e);
            }
            return null;
        }
    }

    /**
     * Skips JSON parsing and builds a spannable straight from blocks produced earlier; a null list
     * throws, while a null colorProps is defaulted.
     */
    public final SpannableStringBuilder getTranslatedSpan(ArrayList<TextBlock> textBlockList, ColorProps colorProps, SpanListener spanListener) {
        Intrinsics.checkNotNullParameter(textBlockList, "blockList");
        if (colorProps == null) {
            colorProps = new ColorProps();
        }
        return new QuillDataToSpan(colorProps, spanListener).getTranslatedSpannable(textBlockList);
    }

    public ConvertTextToSpan() {
        this(null, 1, null);
    }
}
