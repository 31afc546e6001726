/*
 * Generic error texts that Message.handle uses when no server text is available.
 */
package com.evbevik.grammarfix.android.utils;

public class Constant {

    public static String HTTP_BAD_GATEWAY  = "BAD GATEWAY";
    public static String INNER_ERROR = "INNER ERROR";
}
