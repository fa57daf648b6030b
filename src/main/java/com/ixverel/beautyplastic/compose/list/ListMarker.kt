/*
 * Declares an empty marker interface for tagging list item types.
 */
package com.ixverel.beautyplastic.compose.list

interface ListMarker
