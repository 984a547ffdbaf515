/*
 * Tells a MultiAutoCompleteTextView where the word under the cursor starts and ends, with only the
 * space character counting as a separator. A chosen suggestion gets a trailing space so typing
 * goes on into a new word.
 */
package com.zenmeno.dropbeats.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Splits the text into words at spaces, so each word gets its own suggestions (e.g. "@name" tags).
 */
public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        // In "hi @jo" with the cursor at 6, this walks back to 3, just after the space.
        while (i > 0 && text.charAt(i - 1) != ' ') {
            i--;
        }
        return i;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        while (i < text.length() && text.charAt(i) != ' ') {
            i++;
        }
        return i;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        // Text that already ends in a space comes back unchanged, so no double space is added.
        if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
            return text;
        }
        if (text instanceof Spanned) {
            SpannableString spannable = new SpannableString(text + " ");
            // Spans on the suggestion are copied onto the longer string so they are kept.
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, spannable, 0);
            return spannable;
        }
        return text + " ";
    }
}
