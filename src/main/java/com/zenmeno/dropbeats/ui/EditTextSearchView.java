/*
 * Search field built from an inflated layout that holds a text input and an icon. Construction
 * inflates and binds the two views and then gives the input a font loaded from an asset file.
 * setIconified only shows or hides the icon.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;

public class EditTextSearchView extends RelativeLayout {

  @BindView(R.id.search_text_input)
  EditText mSearchTextInput;
  @BindView(R.id.search_icon)
  ImageView mSearchIcon;

  public EditTextSearchView(Context context) {
    super(context);
    init();
  }

  public EditTextSearchView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EditTextSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_text_search_view, this, false);
    addView(view);
    // Binding must follow addView, and the typeface step needs the bound mSearchTextInput, so
    // these three steps must stay in this order.
    ButterKnife.bind(this);

    Typeface typefaceLight = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Regular.otf");
    mSearchTextInput.setTypeface(typefaceLight);
  }

  public void setIconified(Boolean iconified) {
    if (iconified) {
      mSearchIcon.setVisibility(View.VISIBLE);
    }
    else {
      // GONE rather than INVISIBLE, so the hidden icon gives up its space in the layout.
      mSearchIcon.setVisibility(View.GONE);
    }
  }
}
