/*
 * Subclasses NewUser so that users sort in ascending order by the raw name field lowercased, not
 * by the composed display name.
 */
package com.garrivik.milestone.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewUser_AscendingSort extends NewUser {

    @Override
    public int compareTo(NewUser o) {
        String name1 = this.name.toLowerCase();
        String name2 = o.name.toLowerCase();

        //ascending order
        return name1.compareTo(name2);
    }
}
