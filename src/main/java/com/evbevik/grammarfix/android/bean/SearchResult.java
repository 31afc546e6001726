/*
 * Wraps one search hit as a model name plus a raw property map. The map is converted on demand
 * into DKContent or CollectionBean, depending on the model string.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResult {

    public String model;
    public Map<String, Object> object;

    public boolean isDKContent() {
        return "File".equals(model);
    }

    public boolean isCollection() {
        return "Collection".equals(model);
    }

    /**
     * Throws IllegalStateException when model is neither File nor Collection, because getDKContent
     * rejects it; for File results, permission must be non-null.
     */
    public int getCollectionId() {
        return isCollection() ? getCollectionBean().id : getDKContent().permission.id;
    }

    public DKContent getDKContent() {
        if (!isDKContent()) {
            throw new IllegalStateException("Not a DKContent!");
        }

        // A fresh ObjectMapper converts the map on each call, so every call returns a new object
        // and repeats the conversion.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.convertValue(object, DKContent.class);
    }

    public CollectionBean getCollectionBean() {
        if (!isCollection()) {
            throw new IllegalStateException("Not a Collection!");
        }

        ObjectMapper mapper = new ObjectMapper();
        return mapper.convertValue(object, CollectionBean.class);
    }
}
