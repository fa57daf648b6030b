package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a talk drawn as a list item. The composites that list it call no member of it.
 */
interface TalkItemGettable
