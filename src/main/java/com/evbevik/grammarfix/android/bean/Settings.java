/*
 * JSON model of update prompt texts, an app URL and a force_update flag, with unknown fields
 * ignored.
 */
package com.evbevik.grammarfix.android.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Settings {
    public String update_title;
    public String update_body;
    public String update_button;
    public String app_url;
    public boolean force_update;
}
