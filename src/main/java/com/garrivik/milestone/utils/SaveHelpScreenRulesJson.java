/*
 * Builds a fixed, in-code catalogue of help tips grouped under page keys and hands it to
 * HelpScreenJSonCacheManager for storage. The data nests four levels: a list of single-key maps
 * from page name to a list of HelpScreenBaseRules; each rule holds a tip id, text, description,
 * priority and a list of HelpScreenConditions; each condition holds a list of HelpScreenEvents;
 * each event pairs a list of action names with a count. The bare brace blocks only limit variable
 * scope, so names such as conditionsList and eventsList can be declared again for each rule. No
 * input is read, so every call builds identical data.
 */
package com.garrivik.milestone.utils;

import com.garrivik.milestone.models.helpscreens.HelpScreenBaseRules;
import com.garrivik.milestone.models.helpscreens.HelpScreenConditions;
import com.garrivik.milestone.models.helpscreens.HelpScreenEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no fields, so instances carry no state and the one method can be called on any fresh
 * instance.
 */
public class SaveHelpScreenRulesJson {
    /**
     * Assembles the page list step by step and saves it through the cache manager singleton before
     * returning; if the save throws, the call ends without a return value.
     */
    public JSONObject createJsonData() {
        JSONObject jsonObj = new JSONObject();
        // Page order in this list follows the order the blocks below run: spotListPage, then
        // feedListPage, then cueCreationPage. Each entry is its own map with exactly one key, so
        // HashMap iteration order never matters.
        List<Map<String, List<HelpScreenBaseRules>>> helpScreenList = new ArrayList<>();
        {
            // The map is filled once, below, under the literal "spotListPage"; renaming that
            // literal changes the stored key.
            Map<String, List<HelpScreenBaseRules>> spotListPage = new HashMap<>();
            List<HelpScreenBaseRules> spotLisPageRules = new ArrayList<>();
            // Unlike the later rules, this one is created outside its inner block, so it stays in
            // scope for the rest of the spotListPage block.
            HelpScreenBaseRules baserules1 = new HelpScreenBaseRules();

            {
                baserules1.setTipId("tapSpot");
                baserules1.setText("Tap to enter these spots");
                baserules1.setDescription("Join the spot to instantly connect with people at this location ");
                // The only rule on this page, with priority 1.
                baserules1.setPriority(1);

                {
                    // One condition holding one event: a single APP_LAUNCH action with count 1.
                    List<HelpScreenConditions> conditionsList = new ArrayList<>();
                    HelpScreenConditions conditions = new HelpScreenConditions();
                    conditionsList.add(conditions);

                    {
                        // The events list is created and filled before it is set on the condition,
                        // and the condition was already added to conditionsList, so the order of
                        // these steps does not change the result.
                        List<HelpScreenEvents> helpScreenEventsList = new ArrayList<>();
                        HelpScreenEvents eventsList = new HelpScreenEvents();
                        helpScreenEventsList.add(eventsList);

                        {
                            // Action names are plain strings, so a misspelled name still compiles
                            // without any error.
                            List<String> actionsList = new ArrayList<>();
                            actionsList.add("APP_LAUNCH");
                            eventsList.setActions(actionsList);
                            eventsList.setCount(1);
                        }

                        conditions.setEvents(helpScreenEventsList);
                    }
                    // The conditions list is set on the rule once its single condition is
                    // complete, and the rule joins the page list right after.
                    baserules1.setConditions(conditionsList);
                }

                spotLisPageRules.add(baserules1);
            }
            // Each page map gets exactly one entry, keyed by a string literal that appears nowhere
            // else in this method.
            spotListPage.put("spotListPage", spotLisPageRules);
            // After this the page list holds one map.
            helpScreenList.add(spotListPage);
        }

        {
            // feedListPage carries five rules, added with priorities 1 through 5 in ascending
            // order, so list position and priority agree on this page.
            Map<String, List<HelpScreenBaseRules>> feedListPage = new HashMap<>();
            List<HelpScreenBaseRules> feedListPageRules = new ArrayList<>();

            {
                HelpScreenBaseRules baserules2 = new HelpScreenBaseRules();
                {
                    // postCue has two conditions, each a single TAP_ON_SPOT event, with counts 1
                    // and 3.
                    baserules2.setTipId("postCue");
                    baserules2.setText("Post a cue");
                    baserules2.setDescription("Join the action! Get started with your first post on this spot");
                    baserules2.setPriority(1);

                    {
                        List<HelpScreenConditions> conditionsList = new ArrayList<>();
                        // First of two separate condition objects; each gets its own events list
                        // and its own action list rather than sharing one.
                        HelpScreenConditions conditions1 = new HelpScreenConditions();
                        conditionsList.add(conditions1);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("TAP_ON_SPOT");
                                events1.setActions(actions1);
                                events1.setCount(1);
                            }

                            conditions1.setEvents(eventsList);
                        }

                        // The second condition is a separate entry in conditionsList, not a second
                        // event inside the first condition.
                        HelpScreenConditions conditions2 = new HelpScreenConditions();
                        conditionsList.add(conditions2);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("TAP_ON_SPOT");
                                events1.setActions(actions1);
                                // Count 3 versus 1 in the first condition is the only difference
                                // between the two conditions of this rule.
                                events1.setCount(3);
                            }

                            conditions2.setEvents(eventsList);
                        }

                        // conditionsList now holds two conditions in order: count 1, then count 3.
                        baserules2.setConditions(conditionsList);
                    }

                    feedListPageRules.add(baserules2);
                }
            }

            {
                // appHat has the same two-condition shape as postCue, with TAP_ON_SPOT counts 2
                // and 4, so across the two rules the counts run 1, 3 and 2, 4.
                HelpScreenBaseRules baserules3 = new HelpScreenBaseRules();
                {
                    baserules3.setTipId("appHat");
                    baserules3.setText("Explore micro-apps");
                    baserules3.setDescription("Micro-apps provide content and features that are relevant to your current spot");
                    // Priority 2, one step behind postCue on this page.
                    baserules3.setPriority(2);

                    {
                        List<HelpScreenConditions> conditionsList = new ArrayList<>();
                        HelpScreenConditions conditions1 = new HelpScreenConditions();
                        conditionsList.add(conditions1);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("TAP_ON_SPOT");
                                events1.setActions(actions1);
                                // Count 2 for the first condition; the second condition below uses
                                // 4.
                                events1.setCount(2);
                            }

                            conditions1.setEvents(eventsList);
                        }

                        HelpScreenConditions conditions2 = new HelpScreenConditions();
                        conditionsList.add(conditions2);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("TAP_ON_SPOT");
                                events1.setActions(actions1);
                                events1.setCount(4);
                            }

                            conditions2.setEvents(eventsList);
                        }

                        baserules3.setConditions(conditionsList);
                    }

                    feedListPageRules.add(baserules3);
                }
            }

            {
                // switchSpot differs from the other rules: it has one condition holding three
                // events, each with its own action list and count.
                HelpScreenBaseRules baserules4 = new HelpScreenBaseRules();
                {
                    baserules4.setTipId("switchSpot");
                    baserules4.setText("Switch Spot");
                    baserules4.setDescription("Tap here to switch to a different spot at your location");
                    // Priority 3 in the feedListPage sequence.
                    baserules4.setPriority(3);

                    {
                        List<HelpScreenConditions> conditionsList = new ArrayList<>();
                        HelpScreenConditions conditions1 = new HelpScreenConditions();
                        conditionsList.add(conditions1);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                // The first event lists seven actions with count 3; unlike the
                                // lists in reportCue and rateUs it has no HASH_TAG, AT_MENTION,
                                // SWITCH_SPOT or CHANGE_NAME.
                                actions1.add("LIKE_CUE");
                                actions1.add("LIKE_COMMENT");
                                actions1.add("VIEW_CUE_DETAILS");
                                actions1.add("COMMENT_ON_CUE");
                                actions1.add("TAP_IMAGE");
                                actions1.add("SCROLL_PAGE");
                                actions1.add("POST_CUE");
                                events1.setActions(actions1);
                                events1.setCount(3);
                            }

                            // Second event, POST_CUE alone with count 3, goes into the same
                            // eventsList as the first.
                            HelpScreenEvents events2 = new HelpScreenEvents();
                            eventsList.add(events2);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("POST_CUE");
                                events2.setActions(actions1);
                                events2.setCount(3);
                            }

                            // Third event, APP_HAT_CLICK with count 1, is the last item of
                            // eventsList.
                            HelpScreenEvents events3 = new HelpScreenEvents();
                            eventsList.add(events3);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("APP_HAT_CLICK");
                                events3.setActions(actions1);
                                events3.setCount(1);
                            }

                            // All three events end up in the one condition, so conditionsList for
                            // this rule has a single entry.
                            conditions1.setEvents(eventsList);
                        }


                        baserules4.setConditions(conditionsList);
                    }

                    feedListPageRules.add(baserules4);
                }
            }

            {
                // reportCue uses two conditions with the same eleven-action list, differing only
                // in count: 20, then 40.
                HelpScreenBaseRules baserules5 = new HelpScreenBaseRules();
                {
                    baserules5.setTipId("reportCue");
                    baserules5.setText("Report a cue");
                    baserules5.setDescription("Find a post offensive? Use this option to instantly take down an offensive content");
                    // Priority 4 in the feedListPage sequence.
                    baserules5.setPriority(4);

                    {
                        List<HelpScreenConditions> conditionsList = new ArrayList<>();
                        HelpScreenConditions conditions1 = new HelpScreenConditions();
                        conditionsList.add(conditions1);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                // The eleven names are written out again for each event, so
                                // changing this set means editing every copy in both reportCue
                                // conditions and both rateUs conditions.
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("LIKE_CUE");
                                actions1.add("LIKE_COMMENT");
                                actions1.add("VIEW_CUE_DETAILS");
                                actions1.add("TAP_IMAGE");
                                actions1.add("COMMENT_ON_CUE");
                                actions1.add("SCROLL_PAGE");
                                actions1.add("POST_CUE");
                                actions1.add("HASH_TAG");
                                actions1.add("AT_MENTION");
                                actions1.add("SWITCH_SPOT");
                                actions1.add("CHANGE_NAME");
                                events1.setActions(actions1);
                                // Count 20 for the first condition; the second uses 40.
                                events1.setCount(20);
                            }

                            conditions1.setEvents(eventsList);
                        }

                        HelpScreenConditions conditions2 = new HelpScreenConditions();
                        conditionsList.add(conditions2);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("LIKE_CUE");
                                actions1.add("LIKE_COMMENT");
                                actions1.add("VIEW_CUE_DETAILS");
                                actions1.add("TAP_IMAGE");
                                actions1.add("COMMENT_ON_CUE");
                                actions1.add("SCROLL_PAGE");
                                actions1.add("POST_CUE");
                                actions1.add("HASH_TAG");
                                actions1.add("AT_MENTION");
                                actions1.add("SWITCH_SPOT");
                                actions1.add("CHANGE_NAME");
                                events1.setActions(actions1);
                                // Count 40, the same as the second condition of rateUs.
                                events1.setCount(40);
                            }

                            conditions2.setEvents(eventsList);
                        }

                        baserules5.setConditions(conditionsList);
                    }

                    feedListPageRules.add(baserules5);
                }
            }

            {
                // rateUs has the same shape and action list as reportCue, with counts 10 and 40.
                HelpScreenBaseRules baserules6 = new HelpScreenBaseRules();
                {
                    baserules6.setTipId("rateUs");
                    baserules6.setText("Rate Us");
                    baserules6.setDescription("We need your love! Rate our app");
                    // Priority 5, the last on feedListPage.
                    baserules6.setPriority(5);

                    {
                        List<HelpScreenConditions> conditionsList = new ArrayList<>();
                        HelpScreenConditions conditions1 = new HelpScreenConditions();
                        conditionsList.add(conditions1);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("LIKE_CUE");
                                actions1.add("LIKE_COMMENT");
                                actions1.add("VIEW_CUE_DETAILS");
                                actions1.add("TAP_IMAGE");
                                actions1.add("COMMENT_ON_CUE");
                                actions1.add("SCROLL_PAGE");
                                actions1.add("POST_CUE");
                                actions1.add("HASH_TAG");
                                actions1.add("AT_MENTION");
                                actions1.add("SWITCH_SPOT");
                                actions1.add("CHANGE_NAME");
                                events1.setActions(actions1);
                                // Count 10, half of reportCue's first count of 20.
                                events1.setCount(10);
                            }

                            conditions1.setEvents(eventsList);
                        }

                        HelpScreenConditions conditions2 = new HelpScreenConditions();
                        conditionsList.add(conditions2);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("LIKE_CUE");
                                actions1.add("LIKE_COMMENT");
                                actions1.add("VIEW_CUE_DETAILS");
                                actions1.add("TAP_IMAGE");
                                actions1.add("COMMENT_ON_CUE");
                                actions1.add("SCROLL_PAGE");
                                actions1.add("POST_CUE");
                                actions1.add("HASH_TAG");
                                actions1.add("AT_MENTION");
                                actions1.add("SWITCH_SPOT");
                                actions1.add("CHANGE_NAME");
                                events1.setActions(actions1);
                                events1.setCount(40);
                            }

                            conditions2.setEvents(eventsList);
                        }

                        baserules6.setConditions(conditionsList);
                    }

                    feedListPageRules.add(baserules6);
                }
            }
            // After this the page list holds two maps, the second with five rules.
            feedListPage.put("feedListPage", feedListPageRules);
            helpScreenList.add(feedListPage);
        }

        {
            // cueCreationPage holds two rules, both built only from POST_CUE events.
            Map<String, List<HelpScreenBaseRules>> cueCreationPage = new HashMap<>();
            List<HelpScreenBaseRules> cueCreationPageRules = new ArrayList<>();
            {
                HelpScreenBaseRules baserules7 = new HelpScreenBaseRules();
                {
                    baserules7.setTipId("tagsAndMentions");
                    baserules7.setText("Use #tags and @mentions");
                    baserules7.setDescription("Use #tags to make it easier for users to search your post. You can also @mention users in your post");
                    // Priority 1 on this page; priorities restart per page, so priority 1 appears
                    // on all three pages.
                    baserules7.setPriority(1);

                    {
                        List<HelpScreenConditions> conditionsList = new ArrayList<>();
                        HelpScreenConditions conditions1 = new HelpScreenConditions();
                        conditionsList.add(conditions1);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("POST_CUE");
                                events1.setActions(actions1);
                                // POST_CUE count 1 here; the second condition uses 3.
                                events1.setCount(1);
                            }

                            conditions1.setEvents(eventsList);
                        }

                        HelpScreenConditions conditions2 = new HelpScreenConditions();
                        conditionsList.add(conditions2);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("POST_CUE");
                                events1.setActions(actions1);
                                // Count 3 for the second condition of tagsAndMentions.
                                events1.setCount(3);
                            }

                            conditions2.setEvents(eventsList);
                        }

                        baserules7.setConditions(conditionsList);
                    }

                    cueCreationPageRules.add(baserules7);
                }
            }
            {
                // changeName mirrors tagsAndMentions with POST_CUE counts 2 and 4.
                HelpScreenBaseRules baseRules8 = new HelpScreenBaseRules();
                {
                    baseRules8.setTipId("changeName");
                    baseRules8.setText("Edit screen name");
                    baseRules8.setDescription("Personalize your screen name here");
                    // Priority 2, the last on this page.
                    baseRules8.setPriority(2);

                    {
                        List<HelpScreenConditions> conditionsList = new ArrayList<>();
                        HelpScreenConditions conditions1 = new HelpScreenConditions();
                        conditionsList.add(conditions1);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("POST_CUE");
                                events1.setActions(actions1);
                                // Count 2 for the first condition; the second uses 4.
                                events1.setCount(2);
                            }

                            conditions1.setEvents(eventsList);
                        }

                        HelpScreenConditions conditions2 = new HelpScreenConditions();
                        conditionsList.add(conditions2);

                        {
                            List<HelpScreenEvents> eventsList = new ArrayList<>();
                            HelpScreenEvents events1 = new HelpScreenEvents();
                            eventsList.add(events1);

                            {
                                List<String> actions1 = new ArrayList<>();
                                actions1.add("POST_CUE");
                                events1.setActions(actions1);
                                events1.setCount(4);
                            }

                            conditions2.setEvents(eventsList);
                        }

                        baseRules8.setConditions(conditionsList);
                    }

                    cueCreationPageRules.add(baseRules8);
                }
            }

            // Third and last page key; after the next step the list holds three single-key maps.
            cueCreationPage.put("cueCreationPage", cueCreationPageRules);
            helpScreenList.add(cueCreationPage);
        }

        // The rules are stored for HelpScreenJSonCacheManager.getHelpScreenRules, where callers read
        // them; the returned object stays empty.
        HelpScreenJSonCacheManager.getInstance().saveHelpScreenJson(helpScreenList);
        return jsonObj;

    }
}
