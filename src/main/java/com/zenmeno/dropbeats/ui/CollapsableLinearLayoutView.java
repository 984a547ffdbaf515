/*
 * Section with a tappable header above a container of child views that can be shown or hidden.
 * Construction inflates the layout and binds the two views, and after that items are added to or
 * cleared from the container. Each header tap animates the container open or closed and then flips
 * isViewCollapsed. expandItemView and collapseItemView can also be called directly with animation
 * off.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.ViewAnimationUtils;

public class CollapsableLinearLayoutView extends LinearLayout {

  @BindView(R.id.header_text)
  TextView mHeaderText;
  @BindView(R.id.collapsing_linear_layout)
  LinearLayout mCollapsingLinearLayout;
  /**
   * Starts false, so the first header tap collapses the section.
   */
  boolean isViewCollapsed;

  public CollapsableLinearLayoutView(Context context) {
    super(context);
    initialize();
  }

  public CollapsableLinearLayoutView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public CollapsableLinearLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    // The layout is inflated without attaching and then added as this view's child, so binding
    // after addView finds both ids inside this view.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_collapsable_layout, this, false);
    addView(view);
    ButterKnife.bind(this);
  }

  public void setHeaderText(String headerText) {
    mHeaderText.setText(headerText);
  }

  @OnClick(R.id.header_text)
  public void headerTextClicked() {
    if (isViewCollapsed) {
      expandItemView(true);
    }
    else {
      collapseItemView(true);
    }

    isViewCollapsed = isViewCollapsed ? false : true;
  }

  public void expandItemView(Boolean animate) {
    Toast.makeText(getContext(), "Expand", Toast.LENGTH_SHORT).show();
    if (animate) {
      ViewAnimationUtils.expand(mCollapsingLinearLayout);
    }
    else {
      // The height goes back to wrap content before the view is shown, so the container sizes to
      // its children rather than to a fixed height left in its layout params.
      mCollapsingLinearLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
      mCollapsingLinearLayout.setVisibility(View.VISIBLE);
    }
  }

  public void collapseItemView(Boolean animate) {
    Toast.makeText(getContext(), "Collapse", Toast.LENGTH_SHORT).show();
    if (animate) {
      ViewAnimationUtils.collapse(mCollapsingLinearLayout);
    }
    else {
      // Without animation the container is only hidden, and its layout params stay as they were.
      mCollapsingLinearLayout.setVisibility(View.GONE);
    }
  }

  public void addItem(View viewItem) {
    mCollapsingLinearLayout.addView(viewItem);
  }

  public void clearItems() {
    mCollapsingLinearLayout.removeAllViews();
  }

  /**
   * Counts the child views now in the container, which are the items added since the last
   * clearItems.
   */
  public int getAlertCount() {
    return mCollapsingLinearLayout.getChildCount();
  }
}
