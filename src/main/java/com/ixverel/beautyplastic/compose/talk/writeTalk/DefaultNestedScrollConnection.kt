/*
 * Implements NestedScrollConnection with no overrides, so every callback keeps the interface
 * default and consumes no scroll or fling.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

class DefaultNestedScrollConnection : NestedScrollConnection {
}
