/*
 * Adds no members, so implementers only need what DesignBackgroundColorGettable declares.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ViewControlGettable : DesignBackgroundColorGettable
