/*
 * Marks a viewport resize, which yields no rrweb events; it is logged at info level.
 */
package com.amplitude

internal class ViewportResizeException : Exception("Viewport resize events do not produce any rrweb events")
