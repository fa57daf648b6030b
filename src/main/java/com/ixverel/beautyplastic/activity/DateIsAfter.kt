/*
 * Infix form of Date.after that is true when the receiver is strictly later than the argument.
 */
package com.ixverel.beautyplastic.activity

import java.util.Date

internal suspend infix fun Date.isAfter(date: Date): Boolean = after(date)
