/*
 * Describes one content entry read from JSON, possibly with nested children, and classifies it by
 * its integer type code. Every predicate and icon getter here branches on type alone.
 */
package com.evbevik.grammarfix.android.bean;

import com.evbevik.grammarfix.android.R;
import com.evbevik.grammarfix.android.utils.UiKKt;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DKContent {
    public int id;
    public String name;
    public String content;
    public String thumbnail;
    public int type;
    public Integer parent;
    public ArrayList<DKContent> children;
    public CollectionSimple permission;
    public boolean pinned;
    public int duration;
    public boolean isHistory;

    /**
     * Unknown means 21 to 23 or 28 and above; 24 to 27 and every value up to 20, negatives
     * included, count as known.
     */
    public boolean isUnknownType() {
        return (type >= 24 && type <= 27) ? false : (type > 20);
    }

    public boolean showAsText() {
        // True for 1, 7 to 20 and 24 to 26; sendWithName covers a subset of these, 10 to 20 and 24
        // to 26.
        return type == 1 || ((type >= 7 && type <= 20) || (type >= 24 && type <= 26));
    }

    public boolean sendWithName() {
        return (type >= 10 && type <= 20) || (type >= 24 && type <= 26);
    }

    public boolean isFolder() {
        return type == 0;
    }

    public boolean isVoice() {
        return type == 27;
    }

    public boolean isLink() {
        return type == 4 || type == 5;
    }

    public int getTypeIconRes() {
        switch (type) {
            case 2:
                return R.drawable.dk_type_image;
            case 3:
                return R.drawable.dk_type_video;
            case 4:
            case 5:
                return R.drawable.dk_type_link;
            case 6:
                return R.drawable.dk_type_pdf;
            default:
                // Types without a dedicated icon here, such as 0, 1, negatives or 7 and above,
                // return 0.
                return 0;
        }
    }

    public int getTypeIconRes4Text() {
        // Only text types other than 1 and 7, that is 8 to 20 and 24 to 26, delegate to UiKKt; all
        // others yield 0.
        return (showAsText() && (type != 1 && type != 7)) ? UiKKt.getTypeIconRes(type) : 0;
    }
}
