/*
 * JSON model holding a content item's name, content, type code, nullable parent id and collection
 * id.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DKContentParam {
    public String name;
    public String content;
    public int type;
    public Integer parent;
    public int collection;
}
