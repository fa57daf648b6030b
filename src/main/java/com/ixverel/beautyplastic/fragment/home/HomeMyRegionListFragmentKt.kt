/*
 * Holds the Bundle key that carries the selected region into the fragment.
 */
package com.ixverel.beautyplastic.fragment.home

const val EXTRA_SELECTED_REGION = "extra_selected_region"
