/*
 * Holds a file-private default limit constant, visible only inside this file.
 */
package com.ixverel.beautyplastic.viewmodel.notification

private const val DEFAULT_LIMIT = 3
