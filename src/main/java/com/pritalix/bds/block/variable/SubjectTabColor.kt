package com.pritalix.bds.block.variable

/**
 * Two colour choices; neither entry carries any colour value of its own.
 */
enum class `SubjectTab$Color` {
    WHITE,
    COMMON_3
}
