/*
 * Window attachment events that RxFrameLayout publishes for lifecycle-bound streams.
 */
package com.ixverel.beautyplastic.view.layout

enum class LayoutEvent {
    ON_ATTACHED_TO_WINDOW,
    ON_DETACHED_FROM_WINDOW
}
