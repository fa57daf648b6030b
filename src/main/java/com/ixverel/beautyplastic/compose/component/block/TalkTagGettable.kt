package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a talk that carries tags. The composites that list it call no member of it.
 */
interface TalkTagGettable
