/*
 * Fills a ListGameResponse.Result from the "offers" array of a JSON object and parses that array
 * as a list of SCOffer; every other property of the object is ignored.
 */
package com.garrivik.milestone.deserialiser;

import com.google.gson.reflect.TypeToken;
import com.garrivik.milestone.models.SCOffer;
import com.garrivik.milestone.models.response.ListGameResponse;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public class ListGameResponseDeserializer implements JsonDeserializer<ListGameResponse.Result> {
    @Override
    public ListGameResponse.Result deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ListGameResponse.Result result = new ListGameResponse.Result();

        JsonElement offersListElement = json.getAsJsonObject().get("offers");
        // If get yields null or isJsonNull() holds, the method returns null rather than a Result with no
        // offers.
        if(offersListElement == null || offersListElement.isJsonNull()){
            return null;
        }

        // The anonymous TypeToken subclass keeps the generic List<SCOffer> type at runtime, which
        // a plain List.class would lose.
        Type scOfferList = new TypeToken<List<SCOffer>>(){}.getType();
        // Date strings inside offers must match dd/MM/yyyy, day then month then year; this Gson
        // registers no DateTypeAdapter, unlike the other deserializers here.
        List<SCOffer> offerList = new GsonBuilder().setDateFormat("dd/MM/yyyy").create().fromJson(offersListElement, scOfferList);
        result.setOffers(offerList);
        return result;
    }
}
