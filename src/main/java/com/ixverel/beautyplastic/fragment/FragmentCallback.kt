/*
 * Declares a single no-argument callback for implementers to receive.
 */
package com.ixverel.beautyplastic.fragment

interface FragmentCallback {

    fun onCallback()
}
