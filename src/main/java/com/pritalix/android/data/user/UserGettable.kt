package com.pritalix.android.data.user

/**
 * A user a screen can open a profile for (actions and navigation take it).
 */
interface UserGettable
