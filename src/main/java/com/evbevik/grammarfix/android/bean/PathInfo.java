/*
 * Plain holder pairing a name and a folder id with a list of DKContent entries, filled through the
 * constructor.
 */
package com.evbevik.grammarfix.android.bean;

import java.util.ArrayList;

public class PathInfo {
    public String name;
    public ArrayList<DKContent> contents;
    public int folderId;

    public PathInfo(String name, ArrayList<DKContent> contents, int folderId) {
        this.name = name;
        this.contents = contents;
        this.folderId = folderId;
    }
}
