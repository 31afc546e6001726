/*
 * JSON model linking a subscription id to its nested Plan and a current usage count.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Subscription {
    public int id;
    public Plan plan;
    public int current_usage;
}
