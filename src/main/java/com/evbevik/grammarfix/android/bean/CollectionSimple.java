/*
 * JSON model carrying an id and a role; canEdit is true only when role is 1 or 2.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionSimple {
    public int id;
    public int role;

    public boolean canEdit() {
        return role == 1 || role == 2;
    }
}
