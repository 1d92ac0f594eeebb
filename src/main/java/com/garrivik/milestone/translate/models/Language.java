package com.garrivik.milestone.translate.models;

import java.util.List;

/**
 * The "data" of the supported languages answer.
 */
public class Language {
    private List<Languages> languages;

    public List<Languages> getlanguages() {
        return languages;
    }
}
