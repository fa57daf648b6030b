package com.pritalix.bds.block.variable

/**
 * GRID is the only value, so any when over this enum has one branch.
 */
enum class `SubjectTab$Child` {
    GRID
}
