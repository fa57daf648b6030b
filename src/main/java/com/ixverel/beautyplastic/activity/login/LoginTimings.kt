/*
 * Declares one constant, private to this file, holding a delay of 2000 milliseconds.
 */
package com.ixverel.beautyplastic.activity.login

private const val DELAY_MILLIS = 2000L
