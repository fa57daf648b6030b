/*
 * Shared separators: regexes for dot, colon and slash, plus a plain dash string. The dot is
 * escaped because a bare dot matches any character.
 */
package com.amplitude;

import kotlin.text.Regex;

public abstract class SeparatorPatterns {
    public static final Regex COLON;
    public static final String DASH;
    public static final Regex DOT;
    public static final Regex SLASH;

    static {
        DOT = new Regex("\\.");
        COLON = new Regex(":");
        SLASH = new Regex("\\/");
        DASH = "-";
    }
}
