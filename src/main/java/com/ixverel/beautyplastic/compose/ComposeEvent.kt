/*
 * Marker interface with no members; its implementations are what ComposeEventBus carries.
 */
package com.ixverel.beautyplastic.compose

interface ComposeEvent
