/*
 * Callback contract for reporting the current list of selected region categories.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.model.content.Category

interface OnRegionFilterChangeListener {
    fun onChanged(selectedRegions: List<Category>)
}
