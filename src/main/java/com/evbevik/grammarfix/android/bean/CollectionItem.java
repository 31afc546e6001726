/*
 * Holds one collection's name, icon key and file list as read from JSON, and maps the icon key to
 * a drawable resource. getIconRes passes the stored key to parseIconFromString, which matches a
 * fixed set of keys and falls back to the c_icon_01 drawable for anything else.
 */
package com.evbevik.grammarfix.android.bean;

import com.evbevik.grammarfix.android.R;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionItem {
    public String name;
    /**
     * Key that parseIconFromString looks up; a null value makes getIconRes throw.
     */
    public String icon;// c_icon_01
    /**
     * Nested file entries, each deserialized as a DKContent.
     */
    public ArrayList<DKContent> files;

    /**
     * Without this annotation Jackson would treat getIconRes as a property named iconRes and write
     * it out when serializing.
     */
    @JsonIgnore
    public int getIconRes() {
        return parseIconFromString(icon);
    }

    /**
     * icon must not be null, because startsWith is called on it. Only the listed keys match; the
     * numbering has gaps, so keys such as c_icon_11, c_icon_35 or c_icon_65 fall through to the
     * default.
     */
    public static int parseIconFromString(String icon) {
        // Strings without the prefix skip the switch entirely; the String switch compares with
        // equals, so a key must match exactly, case included.
        if (icon.startsWith("c_icon_")) {
            switch (icon) {
                case "c_icon_01":
                    return R.drawable.c_icon_01;
                case "c_icon_02":
                    return R.drawable.c_icon_02;
                case "c_icon_03":
                    return R.drawable.c_icon_03;
                case "c_icon_04":
                    return R.drawable.c_icon_04;
                case "c_icon_05":
                    return R.drawable.c_icon_05;
                case "c_icon_06":
                    return R.drawable.c_icon_06;
                case "c_icon_07":
                    return R.drawable.c_icon_07;
                case "c_icon_08":
                    return R.drawable.c_icon_08;
                case "c_icon_09":
                    return R.drawable.c_icon_09;
                case "c_icon_10":
                    return R.drawable.c_icon_10;
                case "c_icon_21":
                    return R.drawable.c_icon_21;
                case "c_icon_22":
                    return R.drawable.c_icon_22;
                case "c_icon_23":
                    return R.drawable.c_icon_23;
                case "c_icon_24":
                    return R.drawable.c_icon_24;
                case "c_icon_25":
                    return R.drawable.c_icon_25;
                case "c_icon_26":
                    return R.drawable.c_icon_26;
                case "c_icon_27":
                    return R.drawable.c_icon_27;
                case "c_icon_28":
                    return R.drawable.c_icon_28;
                case "c_icon_31":
                    return R.drawable.c_icon_31;
                case "c_icon_32":
                    return R.drawable.c_icon_32;
                case "c_icon_33":
                    return R.drawable.c_icon_33;
                case "c_icon_34":
                    return R.drawable.c_icon_34;
                case "c_icon_36":
                    return R.drawable.c_icon_36;
                case "c_icon_38":
                    return R.drawable.c_icon_38;
                case "c_icon_39":
                    return R.drawable.c_icon_39;
                case "c_icon_42":
                    return R.drawable.c_icon_42;
                case "c_icon_45":
                    return R.drawable.c_icon_45;
                case "c_icon_46":
                    return R.drawable.c_icon_46;
                case "c_icon_48":
                    return R.drawable.c_icon_48;
                case "c_icon_49":
                    return R.drawable.c_icon_49;
                case "c_icon_50":
                    return R.drawable.c_icon_50;
                case "c_icon_51":
                    return R.drawable.c_icon_51;
                case "c_icon_52":
                    return R.drawable.c_icon_52;
                case "c_icon_53":
                    return R.drawable.c_icon_53;
                case "c_icon_54":
                    return R.drawable.c_icon_54;
                case "c_icon_55":
                    return R.drawable.c_icon_55;
                case "c_icon_56":
                    return R.drawable.c_icon_56;
                case "c_icon_57":
                    return R.drawable.c_icon_57;
                case "c_icon_58":
                    return R.drawable.c_icon_58;
                case "c_icon_59":
                    return R.drawable.c_icon_59;
                case "c_icon_60":
                    return R.drawable.c_icon_60;
                case "c_icon_62":
                    return R.drawable.c_icon_62;
                case "c_icon_63":
                    return R.drawable.c_icon_63;
                case "c_icon_64":
                    return R.drawable.c_icon_64;
            }
        }

        // Default for unmatched keys and for strings lacking the prefix, so every non-null key
        // yields one of these drawable ids.
        return R.drawable.c_icon_01;
    }
}
