/*
 * TabLayout subclass that only forwards its code and XML constructors to the parent and adds no
 * behaviour.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class AnimatedTabLayout extends TabLayout {
  public AnimatedTabLayout(Context context) {
    super(context);
  }

  public AnimatedTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
