/*
 * Carries the fields for creating a channel: name, description, image, a list of domain strings
 * and a list of SCLocation. It has plain getters and setters and does no validation.
 */
package com.garrivik.milestone.models.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.SCLocation;

import java.util.List;

/**
 * Jackson ignores unknown keys when reading this type, so extra keys in the input do not cause a
 * failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelCreateRequest {

    String name;
    String description;
    String image;
    /**
     * Both lists are stored as given, with no copy, so later changes by the caller show up here.
     * Either list may be null.
     */
    List<String> domains;
    List<SCLocation> locations;

    public String getDescription() {
        return description;
    }

    public List<String> getDomains() {
        return domains;
    }

    public String getImage() {
        return image;
    }

    public List<SCLocation> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocations(List<SCLocation> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ChannelCreateRequest{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", domains=" + domains +
                ", locations=" + locations +
                '}';
    }
}
