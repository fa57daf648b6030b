/*
 * Member count for implementers to override, defaulting to zero.
 */
package com.ixverel.beautyplastic.compose.component.block

interface MemberCountGettable {
    fun GetMemberCount(): Int = 0
}
