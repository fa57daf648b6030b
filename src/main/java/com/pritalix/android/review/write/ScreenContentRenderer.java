/*
 * Declares one rendering method taking a one-argument and a two-argument Kotlin function, a
 * Compose Composer and an int.
 */
package com.pritalix.android.review.write;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ScreenContentRenderer {
    void renderContent(Function1 callback, Function2 handler, Composer composer, int i);
}
