/*
 * Combines two flags with a short-circuit and, giving true only when both are true.
 */
package com.ixverel.beautyplastic.activity

internal suspend fun combineFlags(f1: Boolean, f2: Boolean) = f1 && f2
