/*
 * Event holding one list set by the constructor; the getter returns that same reference, so null
 * or later changes show through.
 */
package com.garrivik.milestone.translate.events;

import com.garrivik.milestone.translate.models.Languages;
import java.util.List;

/**
 * Carries the languages that can be translated to.
 */
public class LanguageSuccessEvent {
    private final List<Languages> mlanguages;

    public LanguageSuccessEvent(List<Languages> mlanguages) {
        this.mlanguages = mlanguages;
    }

    public List<Languages> getMlanguages() {
        return mlanguages;
    }
}
