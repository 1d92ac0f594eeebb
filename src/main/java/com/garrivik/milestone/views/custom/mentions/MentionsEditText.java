package com.garrivik.milestone.views.custom.mentions;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.garrivik.milestone.views.custom.mentions.interfaces.Mentionable;
import com.garrivik.milestone.views.custom.mentions.interfaces.MentionsDelete;
import com.garrivik.milestone.views.custom.mentions.interfaces.WordTokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit text holding mentions: insertMention puts a Mentionable's name into the text as a
 * coloured span. When an edit removes or changes characters of a mention, the span is dropped (the
 * remaining characters stay as plain text) and the MentionsDelete listener is told.
 */
public class MentionsEditText extends AppCompatEditText {

    private MentionSpanConfig mentionSpanConfig = new MentionSpanConfig.Builder().build();
    private WordTokenizer tokenizer;
    private boolean avoidPrefixOnTap;
    private MentionsDelete mentionsDelete;
    private final List<MentionSpan> brokenMentions = new ArrayList<>();

    public MentionsEditText(Context context) {
        super(context);
        init();
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if ((count == 0 && after == 0) || !(s instanceof Spanned)) {
                    return;
                }
                // Every mention overlapping the replaced range, or enclosing the insertion point, is altered.
                for (MentionSpan span : ((Spanned) s).getSpans(start, start + count, MentionSpan.class)) {
                    Spanned spanned = (Spanned) s;
                    if (spanned.getSpanStart(span) < start + count && spanned.getSpanEnd(span) > start) {
                        brokenMentions.add(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (brokenMentions.isEmpty()) {
                    return;
                }
                List<MentionSpan> broken = new ArrayList<>(brokenMentions);
                brokenMentions.clear();
                for (MentionSpan span : broken) {
                    s.removeSpan(span);
                    if (mentionsDelete != null) {
                        mentionsDelete.onMentionDeleted(span.mentionable);
                    }
                }
            }
        });
    }

    /**
     * Replaces text[start, end) with the mention's name, marked as a mention, and puts the cursor
     * after it.
     */
    public void insertMention(Mentionable mentionable, Editable text, int start, int end) {
        String name = mentionable.getName() == null ? "" : mentionable.getName();
        text.replace(start, end, name);
        text.setSpan(new MentionSpan(mentionable, mentionSpanConfig.mentionTextColor), start,
                start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text == getText()) {
            setSelection(Math.min(start + name.length(), text.length()));
        }
    }

    public void setMentionSpanConfig(MentionSpanConfig mentionSpanConfig) {
        this.mentionSpanConfig = mentionSpanConfig;
    }

    public void setTokenizer(WordTokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    /**
     * With true, a tap that puts the cursor inside a mention moves it to the mention's end, so the
     * mention is not typed into.
     */
    public void setAvoidPrefixOnTap(boolean avoidPrefixOnTap) {
        this.avoidPrefixOnTap = avoidPrefixOnTap;
    }

    public void setMentionsDelete(MentionsDelete mentionsDelete) {
        this.mentionsDelete = mentionsDelete;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        if (!avoidPrefixOnTap || selStart != selEnd || text == null) {
            return;
        }
        for (MentionSpan span : text.getSpans(selStart, selEnd, MentionSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (selStart > spanStart && selStart < spanEnd) {
                setSelection(spanEnd);
                return;
            }
        }
    }

    /**
     * Marks the characters of one mention and remembers what they stand for.
     */
    static class MentionSpan extends ForegroundColorSpan {
        final Mentionable mentionable;

        MentionSpan(Mentionable mentionable, int color) {
            super(color);
            this.mentionable = mentionable;
        }
    }
}
