/*
 * JSON model holding a single text field; unknown properties are ignored.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    public String text;
}
