/*
 * Keeps the tab strip in step with its pager and passes every page event on to the strip's
 * optional outside listener.
 */
package com.valrotra.verbs;

import android.support.v4.view.ViewPager;

final class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip strip;

    PageChangeForwarder(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once scrolling settles, snaps the strip to the current tab with no offset.
            strip.scrollToTab(strip.pager.getCurrentItem(), 0);
        }
        if (strip.pageListener != null) {
            strip.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;
        // The pixel offset is the fraction scrolled times the width of the tab at that position;
        // for example, 0.5 of a 200-pixel tab scrolls 100 pixels past its start.
        strip.scrollToTab(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
        // Redraws the strip so its indicator follows the stored position and offset.
        strip.invalidate();
        if (strip.pageListener != null) {
            strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (strip.pageListener != null) {
            strip.pageListener.onPageSelected(position);
        }
    }
}
