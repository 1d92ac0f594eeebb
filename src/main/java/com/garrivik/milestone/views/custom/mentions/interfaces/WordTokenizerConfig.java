package com.garrivik.milestone.views.custom.mentions.interfaces;

/**
 * Settings of a WordTokenizer: the characters that start a mention query ("@").
 */
public class WordTokenizerConfig {

    public final String explicitChars;

    private WordTokenizerConfig(String explicitChars) {
        this.explicitChars = explicitChars;
    }

    public static class Builder {

        public WordTokenizerConfig build() {
            return new WordTokenizerConfig("@");
        }
    }
}
