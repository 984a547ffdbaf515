package com.zenmeno.dropbeats.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns for the clickable parts of texts.
 */
public class Regex {

    /**
     * A tag of a user, with its '@': "@joe".
     */
    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\w+");

    /**
     * A web address, also without a scheme ("www.x.com", "x.com").
     */
    public static final Pattern WEB_URL_PATTERN = Patterns.WEB_URL;
}
