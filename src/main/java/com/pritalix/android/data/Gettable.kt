/*
 * Empty marker interface that every capability interface here extends.
 */
package com.pritalix.android.data

interface Gettable
