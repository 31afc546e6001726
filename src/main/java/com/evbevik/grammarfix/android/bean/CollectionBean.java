/*
 * JSON model that adds a nested CollectionItem to the id and role inherited from CollectionSimple.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionBean extends CollectionSimple {
    public CollectionItem collection;
}
