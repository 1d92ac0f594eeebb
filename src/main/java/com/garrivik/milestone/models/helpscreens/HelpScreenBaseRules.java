package com.garrivik.milestone.models.helpscreens;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Class {@link HelpScreenBaseRules} used to map the help screen rules with the event actions. Class has
 * implemented  {@link Comparable} interface to sort the help screen based on the priority.
 */
public class HelpScreenBaseRules implements Parcelable, Comparable<HelpScreenBaseRules> {

    //Unique id for the current help screen.
    private String tipId;
    //Help screen text.
    private String text;
    //Help screen description.
    private String description;
    //Priority of the current tip.
    private int priority;
    //Flag to check if the help screen can be shown only once or no.
    private boolean showOnlyOnce;
    //Flag to specify if the current help screen was been shown to the user or no.
    private boolean helpDisplayed;
    //List of help screen conditions to be checked based on events.
    private List<HelpScreenConditions> conditions;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a field
     * must change both methods together, or every later value lands in the wrong field.
     */
    protected HelpScreenBaseRules(Parcel in) {
        tipId = in.readString();
        text = in.readString();
        description = in.readString();
        priority = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        showOnlyOnce = in.readByte() != 0;
        helpDisplayed = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null here, so conditions can still
        // be null after unparcelling.
        conditions = in.createTypedArrayList(HelpScreenConditions.CREATOR);
    }

    public static final Creator<HelpScreenBaseRules> CREATOR = new Creator<HelpScreenBaseRules>() {
        @Override
        public HelpScreenBaseRules createFromParcel(Parcel in) {
            return new HelpScreenBaseRules(in);
        }

        @Override
        public HelpScreenBaseRules[] newArray(int size) {
            return new HelpScreenBaseRules[size];
        }
    };

    public List<HelpScreenConditions> getConditions() {
        return conditions;
    }

    public String getDescription() {
        return description;
    }

    public int getPriority() {
        return priority;
    }

    public String getText() {
        return text;
    }

    public String getTipId() {
        return tipId;
    }

    public boolean isHelpDisplayed() {
        return helpDisplayed;
    }

    public boolean isShowOnlyOnce() {
        return showOnlyOnce;
    }

    public void setConditions(List<HelpScreenConditions> conditions) {
        this.conditions = conditions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHelpDisplayed(boolean helpDisplayed) {
        this.helpDisplayed = helpDisplayed;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setShowOnlyOnce(boolean showOnlyOnce) {
        this.showOnlyOnce = showOnlyOnce;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    @Override
    public String toString() {
        return "HelpScreenBaseRules{" +
                "tipId='" + tipId + '\'' +
                ", text='" + text + '\'' +
                ", description='" + description + '\'' +
                ", priority=" + priority +
                ", showOnlyOnce=" + showOnlyOnce +
                ", helpDisplayed=" + helpDisplayed +
                ", conditions=" + conditions +
                '}';
    }

    public HelpScreenBaseRules() {
    }

    public HelpScreenBaseRules(String tipId, String text, String description,
                               int priority, boolean showOnlyOnce, boolean helpDisplayed, List<HelpScreenConditions> conditions) {
        this.tipId = tipId;
        this.text = text;
        this.description = description;
        this.priority = priority;
        this.showOnlyOnce = showOnlyOnce;
        this.helpDisplayed = helpDisplayed;
        this.conditions = conditions;
    }

    /**
     * Method to sort the help by priority.
     *
     * @param baseHelpScreens help screen to be compared with the current help screen.
     * @return integer value result for sorting.
     */
    @Override
    public int compareTo(HelpScreenBaseRules baseHelpScreens) {
        // Lower priority values sort first: priority 1 against 3 gives 1 - 3 = -2, so the tip with
        // 1 comes earlier. Equal priorities compare as 0.
        return this.priority - baseHelpScreens.getPriority();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tipId);
        dest.writeString(text);
        dest.writeString(description);
        dest.writeInt(priority);
        dest.writeByte((byte) (showOnlyOnce ? 1 : 0));
        dest.writeByte((byte) (helpDisplayed ? 1 : 0));
        // This must stay the last write to match the constructor; each element is written by
        // HelpScreenConditions.writeToParcel.
        dest.writeTypedList(conditions);
    }
}
