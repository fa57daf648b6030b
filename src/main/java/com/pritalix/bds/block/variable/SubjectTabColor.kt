/*
 * Lists a subject tab's colour and child options as plain enums.
 */
package com.pritalix.bds.block.variable

object SubjectTab {
    enum class Color {
        WHITE,
        COMMON_3
    }

    enum class Child {
        GRID
    }
}
