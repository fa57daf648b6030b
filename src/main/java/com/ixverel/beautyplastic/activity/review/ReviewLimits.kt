/*
 * Holds a private file-level constant with the value 10.
 */
package com.ixverel.beautyplastic.activity.review

private const val LIMIT = 10
