/*
 * Defines two callbacks: one parameterless action, and one that receives a Boolean flag.
 */
package com.ixverel.beautyplastic.fragment

interface ScrollTopInterface {
    fun scrollTop()
    fun scrollTopVisibility(isShow: Boolean)
}
