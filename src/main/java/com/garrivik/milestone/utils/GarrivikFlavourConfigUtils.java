/*
 * Each check lowercases the fixed text "teamhubProd" and tests it for a substring, so the results
 * never change: isFlavourGroupe and isFlavourLoopOrGroupeOrGVL return true, and the other three
 * return false.
 */
package com.garrivik.milestone.utils;

@Deprecated
public class GarrivikFlavourConfigUtils {

    @Deprecated
    public static boolean isFlavourGroupe(){
        return "teamhubProd".toLowerCase().contains("teamhub");
    }

    @Deprecated
    public static boolean isFlavourGVL(){
        return "teamhubProd".toLowerCase().contains("gvl");
    }

    @Deprecated
    public static boolean isFlavourLoop(){
        return "teamhubProd".toLowerCase().contains("loop");
    }

    @Deprecated
    public static boolean isFlavourLoopOrGroupeOrGVL(){
        // Returns true through isFlavourGroupe alone, so the other two checks are not evaluated.
        return isFlavourGroupe() || isFlavourLoop() ||isFlavourGVL();
    }

    @Deprecated
    public static boolean isFlavourGarriVik(){
        return "teamhubProd".toLowerCase().contains("acmeco");
    }
}
