package com.ixverel.beautyplastic.viewmodel.notification

/**
 * File-private limit of 3, visible only in this file.
 */
private const val MAX_SELECT_MESSAGE =3
