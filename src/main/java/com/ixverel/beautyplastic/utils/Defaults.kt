/*
 * Holds a retry limit of three that only this file can see.
 */
package com.ixverel.beautyplastic.utils

private const val RETRY_LIMIT = 3
