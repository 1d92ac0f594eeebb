package com.garrivik.milestone.models.response;

import com.garrivik.milestone.models.SCOffer;

import java.util.List;

/**
 * Answer of the survey game list.
 */
public class ListGameResponse {

    /**
     * The offers of the answer, filled by ListGameResponseDeserializer.
     */
    public static class Result {
        private List<SCOffer> offers;

        public void setOffers(List<SCOffer> offers) {
            this.offers = offers;
        }
    }
}
