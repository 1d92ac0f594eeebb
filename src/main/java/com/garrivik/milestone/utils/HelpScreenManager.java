/*
 * Rules engine that decides which tooltip to show on a page from stored action counters.
 * saveActions records tracked user actions. showToolTip loads the rule set through
 * HelpScreenJSonCacheManager, seeding it when empty, sorts the rules for the page and asks
 * showToolTipStatus about each until one fires. showToolTipStatus sets the matched condition and
 * the displayed flag on the rule object itself, and showToolTip writes that rule back into the
 * stored JSON, so a fired condition does not fire again on later calls.
 */
package com.garrivik.milestone.utils;

import com.garrivik.milestone.models.helpscreens.HelpScreenBaseRules;
import com.garrivik.milestone.models.helpscreens.HelpScreenConditions;
import com.garrivik.milestone.models.helpscreens.HelpScreenEvents;
import com.garrivik.milestone.models.helpscreens.HelpScreenResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HelpScreenManager {

    private static HelpScreenManager helpScreenManager;

    private static HelpScreenJSonCacheManager helpScreenJSonCacheManager;

    /**
     * Creates the single manager on first call and binds the cache singleton to a static field
     * that the other methods read, so callers must go through this method first.
     */
    public static HelpScreenManager getInsatance() {
        if (helpScreenManager == null) {
            helpScreenManager = new HelpScreenManager();
            helpScreenJSonCacheManager = HelpScreenJSonCacheManager.getInstance();
        }
        return helpScreenManager;
    }

    /**
     * Only the listed keys are stored; the cases fall through to one shared branch. The value
     * replaces the stored counter, so callers pass the running total, not an increment.
     */
    public void saveActions(String key, int value) {
        switch (key) {
            case "APP_LAUNCH":

            case "AT_MENTION":
            case "HASH_TAG":

            case "LIKE_CUE":
            case "LIKE_COMMENT":

            case "POST_CUE":

            case "APP_HAT_CLICK":
            case "TAP_IMAGE":

            case "CHANGE_NAME":
            case "COMMENT_ON_CUE":
            case "TAP_ON_SPOT":
            case "SWITCH_SPOT":
            case "SCROLL_PAGE":
            case "VIEW_CUE_DETAILS":
                helpScreenJSonCacheManager.saveHelpScreenActions(key, value);
                break;
            default:
                // Unknown keys are logged and not stored, so they never count toward any rule.
                SCLogsManager.getSCLogger().logError("couldn't saveActions key " + key + " value " + value);

        }
    }

    // get list of events for the page, rules engine - logic
    public HelpScreenResult showToolTip(String page) {

        // Returned as is, with show false, when the page is null or empty or no rules can be
        // loaded.
        HelpScreenResult helpScreenResult = new HelpScreenResult();
        List<Map<String, List<HelpScreenBaseRules>>> helpScreenRules = helpScreenJSonCacheManager.getHelpScreenRules();

        // With nothing cached, SaveHelpScreenRulesJson builds the default data and the cache is
        // read again; if it is still empty, no tip is shown.
        if (helpScreenRules == null || helpScreenRules.isEmpty()) {
            SaveHelpScreenRulesJson saveHelpScreenRulesJson = new SaveHelpScreenRulesJson();
            saveHelpScreenRulesJson.createJsonData();
            helpScreenRules = helpScreenJSonCacheManager.getHelpScreenRules();
        }

        System.out.println("HelpScreenManager showToolTip helpScreenRules " + helpScreenRules);

        if (helpScreenRules != null && !helpScreenRules.isEmpty()) {
            List<HelpScreenBaseRules> helpScreenBaseRules;
            if (page != null && !page.isEmpty()) {


                // Each list entry maps page names to rules. Once a rule fires, the break further
                // down leaves this loop too, so later maps are not checked.
                rulesLoop:
                for (int i = 0; i < helpScreenRules.size(); i++) {
                    Map<String, List<HelpScreenBaseRules>> stringListMap = helpScreenRules.get(i);
                    if (stringListMap != null && !stringListMap.isEmpty()) {
                        // Rules for the page in this map, or null when the map has no entry for
                        // it.
                        helpScreenBaseRules = stringListMap.get(page);
                        List<HelpScreenBaseRules> sortedRules;
                        System.out.println("HelpScreenManager showToolTip helpScreenBaseRules " + helpScreenBaseRules + "\n page " + page);

                        // Sorting a copy leaves the page's own list in its stored order; the
                        // sorted order follows HelpScreenBaseRules' own compareTo.
                        sortedRules = new ArrayList<>();
                        if (helpScreenBaseRules != null && !helpScreenBaseRules.isEmpty()) {

                            for (int j = 0; j < helpScreenBaseRules.size(); j++) {
                                sortedRules.add(helpScreenBaseRules.get(j));
                            }
                            if (!sortedRules.isEmpty()) {
                                Collections.sort(sortedRules);

                                for (int j = 0; j < sortedRules.size(); j++) {

                                    System.out.println("HelpScreenManager showToolTip baseRulesList.get(i) " + sortedRules.get(j));
                                    // If no rule fires, the result of the last rule checked is
                                    // returned, with show false.
                                    helpScreenResult = showToolTipStatus(sortedRules.get(j));

                                    if (helpScreenResult.isShowHelpScreenToUser()) {
                                        String tipId = sortedRules.get(j).getTipId();
                                        String tipId1 = helpScreenResult.getHelpScreenBaseRules().getTipId();
                                        String text = helpScreenResult.getHelpScreenBaseRules().getText();
                                        String description = helpScreenResult.getHelpScreenBaseRules().getDescription();

                                        // Tip id, title and description come from the rule that
                                        // fired.
                                        helpScreenResult.setTipId(tipId);
                                        helpScreenResult.setTitle(sortedRules.get(j).getText());
                                        helpScreenResult.setDescription(sortedRules.get(j).getDescription());

                                        // delete rule json and save
                                        List<HelpScreenBaseRules> helpScreenBaseRulesList = new ArrayList<>();
                                        // The copy keeps the same order as the page's list, so
                                        // index k found here is the same position there; the old
                                        // entry is removed and the rule carrying the updated flags
                                        // is appended at the end.
                                        helpScreenBaseRulesList.addAll(helpScreenBaseRules);
                                        for (int k = 0; k < helpScreenBaseRulesList.size(); k++) {
                                            if (helpScreenBaseRulesList.get(k).getTipId().equalsIgnoreCase(sortedRules.get(j).getTipId())) { // delete an existing one

                                                helpScreenBaseRules.remove(k);
                                                helpScreenBaseRules.add(helpScreenResult.getHelpScreenBaseRules()); // add an modified one

                                                // A fresh copy of the stored rules is loaded and
                                                // only this page's entry in map i is replaced; index
                                                // i lines up because both lists come from the same
                                                // stored JSON.
                                                List<Map<String, List<HelpScreenBaseRules>>> helpScreenRulesList = helpScreenJSonCacheManager.getHelpScreenRules();
                                                Map<String, List<HelpScreenBaseRules>> storedPageMap = helpScreenRulesList.get(i);
                                                storedPageMap.put(page, helpScreenBaseRules);

                                                // Saving persists the activated condition and the
                                                // displayed flag; the break stops at the first tip
                                                // id match, compared ignoring case.
                                                helpScreenJSonCacheManager.saveHelpScreenJson(helpScreenRulesList);
                                                break;
                                            }
                                        }
                                        break rulesLoop;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return helpScreenResult;
    }

    /**
     * Checks one rule against the action counters and marks the first condition met. Example: an
     * event with actions LIKE_CUE and LIKE_COMMENT and count 3 passes when those counters are 1
     * and 2, since 1 + 2 = 3; a second event with POST_CUE, count 1 and a counter of 0 fails, so
     * the whole condition fails.
     */
    public HelpScreenResult showToolTipStatus(HelpScreenBaseRules helpScreenBaseRules) {

        HelpScreenResult helpScreenResult = new HelpScreenResult();

        // A null rule or one already displayed yields a result with show false.
        if (helpScreenBaseRules != null && !helpScreenBaseRules.isHelpDisplayed()) {

            List<HelpScreenConditions> helpScreenConditions = helpScreenBaseRules.getConditions();
            if (helpScreenConditions != null && !helpScreenConditions.isEmpty()) {

                for (int i = 0; i < helpScreenConditions.size(); i++) {

                    // Conditions already activated are skipped, so each one fires at most once.
                    if (!helpScreenConditions.get(i).isActivated()) {
                        List<HelpScreenEvents> helpScreenEvents = helpScreenConditions.get(i).getEvents();
                        boolean isAndConditionTrue = false;
                        // A condition with no events stays false and can never fire.
                        if (helpScreenEvents != null && !helpScreenEvents.isEmpty()) {
                            // every event must reach its required count
                            isAndConditionTrue = true;

                            for (int k = 0; k < helpScreenEvents.size(); k++) {
                                List<String> actionList = helpScreenEvents.get(k).getActions();
                                int totalCountPerActionListCount = 0;
                                for (int l = 0; l < actionList.size(); l++) {
                                    int actionCount = helpScreenJSonCacheManager.getActionCount(actionList.get(l));

                                    totalCountPerActionListCount = (totalCountPerActionListCount + actionCount);
                                }
                                // Once one event falls short the flag stays false, though the
                                // remaining events are still summed.
                                if (isAndConditionTrue && totalCountPerActionListCount >= helpScreenEvents.get(k).getCount()) {
                                    isAndConditionTrue = true;
                                } else {
                                    isAndConditionTrue = false;
                                }
                                System.out.println("HelpScreenManager showToolTipStatus isAndConditionTrue "+ isAndConditionTrue);
                            }
                            // Only the first condition met in this call is activated; the break
                            // below ends the scan.
                            if (isAndConditionTrue) {
                                helpScreenBaseRules.getConditions().get(i).setActivated(true);
                                helpScreenConditions.get(i).setActivated(true);

                                helpScreenResult.setShowHelpScreenToUser(true);

                                // isHelpDisplay True or false
                                if (helpScreenBaseRules.isShowOnlyOnce()) {
                                    // A show-once rule is marked displayed after its first firing.
                                    helpScreenBaseRules.setHelpDisplayed(true);
                                } else {
                                    // Otherwise the rule is marked displayed only when every
                                    // condition is activated. Example: with three conditions where
                                    // the first two are activated and the third is not, the count
                                    // reaches 2, then the third sets displayed to false and the
                                    // scan stops.
                                    int totalActivationCondition = 0;
                                    for (int j = 0; j < helpScreenConditions.size(); j++) {

                                        if (helpScreenConditions.get(j).isActivated()) {// get all activated rules
                                            totalActivationCondition++;
                                            if (totalActivationCondition == helpScreenConditions.size()) {
                                                helpScreenBaseRules.setHelpDisplayed(true);
                                            }
                                        } else if (!helpScreenConditions.get(j).isActivated()) {
                                            helpScreenBaseRules.setHelpDisplayed(false);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The passed-in rule object goes back with the result, carrying any flags set above.
        helpScreenResult.setHelpScreenBaseRules(helpScreenBaseRules);
        return helpScreenResult;
    }

}
