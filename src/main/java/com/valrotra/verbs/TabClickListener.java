/*
 * Clicking a tab moves the strip's pager to the position this listener was built with.
 */
package com.valrotra.verbs;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
