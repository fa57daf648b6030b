/*
 * Exception that carries its message plus an optional title string, which defaults to null.
 */
package com.pritalix.android.data.common

class ApiException(
   message: String,
   val popupTitle: String? = null
) : Exception(message)
