/*
 * Top-level integer space-height constants rising from 0 to 24, exposed to Java as
 * SeparatorLineKt.
 */
@file:JvmName("SeparatorLineKt")

package com.ixverel.beautyplastic.model.content.etc

const val SPACE_HEIGHT_NONE = 0

const val SPACE_HEIGHT_LINE = 1

const val SPACE_HEIGHT_SMALL = 8

const val SPACE_HEIGHT_NORMAL = 16

const val SPACE_HEIGHT_BIG = 24
