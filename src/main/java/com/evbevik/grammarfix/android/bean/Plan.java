/*
 * JSON model of a plan with its id, paid flag and usage quota; unknown fields are ignored.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Plan {
    public int id;
    public boolean is_paid;
    public int usage_quota;
}
