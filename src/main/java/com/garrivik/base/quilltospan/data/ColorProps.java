/*
 * Keeps five ARGB color ints, for list numbers, bullets, mentions, hashtags and the blockquote
 * stripe, each read and replaced through a getter and setter pair.
 */
package com.garrivik.base.quilltospan.data;

import android.graphics.Color;

public final class ColorProps {
    private int number;
    private int bullet;
    private int mention;
    private int hashTag;
    private int blockQuoteStripe;

    public ColorProps() {
        // Color.parseColor with a six-digit hex string sets full alpha, so every color starts as
        // opaque black, 0xFF000000, until a setter replaces it.
        int defaultColor = Color.parseColor("#000000");
        number = defaultColor;
        bullet = defaultColor;
        mention = defaultColor;
        hashTag = defaultColor;
        blockQuoteStripe = defaultColor;
    }

    public final int getBlockQuoteStripe() {
        return blockQuoteStripe;
    }

    public final int getBullet() {
        return bullet;
    }

    public final int getHashTag() {
        return hashTag;
    }

    public final int getMention() {
        return mention;
    }

    public final int getNumber() {
        return number;
    }

    public final void setBlockQuoteStripe(int blockQuoteStripe) {
        this.blockQuoteStripe = blockQuoteStripe;
    }

    public final void setBullet(int bullet) {
        this.bullet = bullet;
    }

    public final void setHashTag(int hashTag) {
        this.hashTag = hashTag;
    }

    public final void setMention(int mention) {
        this.mention = mention;
    }

    public final void setNumber(int number) {
        this.number = number;
    }
}
