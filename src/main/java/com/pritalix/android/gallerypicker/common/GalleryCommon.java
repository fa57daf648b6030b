/*
 * Declares an empty final class with no fields or methods.
 */
package com.pritalix.android.gallerypicker.common;

public final class GalleryCommon {
}
