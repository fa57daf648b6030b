/*
 * Two modes for the vote screen: creating a vote or editing one.
 */
package com.ixverel.beautyplastic.compose.component.item

enum class WriteVoteState {
    CREATE, EDIT;
}
