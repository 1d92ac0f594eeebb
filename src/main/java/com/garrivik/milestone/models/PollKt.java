/*
 * Static helpers that read a Poll without changing it: one sums the counts of its answer options,
 * the other turns its user answer id list into an ordered set.
 */
package com.garrivik.milestone.models;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PollKt {
    public static final int getTotalCount(Poll poll) {
        int count = 0;

        Collection<PollAnswerOption> options = poll.getAnswerOptions();
        // A null or empty option list skips the loop and leaves the total at 0.
        if (!(options == null || options.isEmpty())) {
            List<PollAnswerOption> answerOptions = poll.getAnswerOptions();

            for (PollAnswerOption pollAnswerOption : answerOptions) {
                count += pollAnswerOption.getCount();
            }
        }

        return count;
    }

    public static final Set<String> getUserSelectedOptions(Poll poll) {
        // LinkedHashSet keeps first-seen order and drops repeats, so a list of "a", "b", "a" gives
        // the set {a, b}; a null list gives an empty set.
        Set<String> selectedIdSet = new LinkedHashSet<>();

        List<String> selectedAnswerIdList = poll.getUserPollAnswers();
        if (selectedAnswerIdList != null) {
            for(String id : selectedAnswerIdList) {
                selectedIdSet.add(id);
            }
        }

        return selectedIdSet;
    }
}
