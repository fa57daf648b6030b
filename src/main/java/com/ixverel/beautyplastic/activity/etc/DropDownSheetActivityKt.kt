/*
 * Shared intent keys and request code for the drop-down sheet.
 */
@file:JvmName("DropDownSheetActivityKt")

package com.ixverel.beautyplastic.activity.etc

const val EXTRA_LIST = "extra_list"
const val EXTRA_POSITION = "extra_position"
/**
 * Masking with 0xff bounds the code to 0..255.
 */
@JvmField
val REQUEST_DROP_DOWN_POSITION = DropDownSheetActivity::class.java.hashCode() and 0xff
