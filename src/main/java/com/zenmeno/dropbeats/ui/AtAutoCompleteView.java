/*
 * AppCompat autocomplete text field that passes all three constructor forms straight to its
 * parent, so XML can inflate it with or without a style attribute.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class AtAutoCompleteView extends AppCompatAutoCompleteTextView {
  public AtAutoCompleteView(Context context) {
    super(context);
  }

  public AtAutoCompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AtAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
