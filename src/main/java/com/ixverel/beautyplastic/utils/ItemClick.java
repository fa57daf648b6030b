/*
 * Single-method listener whose onClick receives an int position argument.
 */
package com.ixverel.beautyplastic.utils;

@Deprecated
public interface ItemClick {
    void onClick(int pos);
}
