package com.garrivik.milestone.views.custom.mentions.interfaces;

/**
 * Splits the text of a MentionsEditText into words, a word starting with one of the config's
 * explicit characters being a mention query. The callers find their "@" queries with their own
 * text watchers; the edit text only keeps the tokenizer it is given.
 */
public class WordTokenizer {

    private final WordTokenizerConfig config;

    public WordTokenizer(WordTokenizerConfig config) {
        this.config = config;
    }
}
