/*
 * Groups three plain option enums for bubble tabs: mode, bubble look, type.
 */
package com.pritalix.bds.block.variable

object BubbleTab {

    enum class Mode { TAB, LAUNCHER }

    enum class BubbleType { FILL, OUTLINE }

    enum class Type { DEFAULT, CHIP }
}
