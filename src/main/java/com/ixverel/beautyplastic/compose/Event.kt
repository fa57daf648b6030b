/*
 * Marker interface with no members; only its implementing types can be passed to EventBus.emit.
 */
package com.ixverel.beautyplastic.compose

interface Event
