package com.pritalix.android.review.write;

import androidx.compose.runtime.Composer;

import fw.l_2;
import fw.p_2;

/**
 * WriteReviewActivityFieldInjector stores an implementation in the activity's
 * visibilityTrackerBridge field.
 */
public interface ScreenContentRenderer {
    void renderContent(l_2 callback, p_2 handler, Composer composer, int i);
}
