/*
 * Single callback that receives the new selected state as a boolean.
 */
package com.ixverel.beautyplastic.view.custom;

public interface SelectionListener {
    void onSelectionChanged(boolean selected);
}
