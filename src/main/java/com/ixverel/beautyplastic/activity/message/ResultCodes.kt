/*
 * Defines a result code that activities in this package return.
 */
package com.ixverel.beautyplastic.activity.message

const val USER_BLOCKED = 102
