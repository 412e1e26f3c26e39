/*
 * A FrameLayout that keeps a checked flag and reports it as the standard state_checked drawable
 * state, so state-list drawables on it can show a checked look. setChecked and toggle change the
 * flag and then refresh the drawable state, which rebuilds the state array through
 * onCreateDrawableState.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * FrameLayout that could be checked
 */

public class CheckableFrameLayout extends FrameLayout implements Checkable
 {

  public CheckableFrameLayout(Context context)
   {
    super(context);
   }

  public CheckableFrameLayout(Context context, AttributeSet attrs)
   {
    super(context, attrs);
   }

  public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle)
   {
    super(context, attrs, defStyle);
   }

  @Override
  public boolean isChecked()
   {
    return checked;
   }

  @Override
  public void setChecked(boolean checked)
   {
    this.checked = checked;
    // Without this refresh, the drawables keep showing the old state until something else
    // invalidates them.
    refreshDrawableState();
   }

  @Override
  public void toggle()
   {
    checked = !checked;
    refreshDrawableState();
   }

  private static final int[] checkedState = {android.R.attr.state_checked};

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
      // One extra slot is requested so mergeDrawableStates has room to append state_checked.
      final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
      if (isChecked()) {
          mergeDrawableStates(drawableState, checkedState);
      }
      return drawableState;
  }

  private boolean checked = false;

 }
