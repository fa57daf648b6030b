/*
 * The sentinel value -1 marks a file size that has not been set.
 */
package com.sendbird.android.internal.message

internal const val FILE_SIZE_UNSET = -1
