// Stand-in for the Sendbird UIKit's constants (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.consts

/** Names of the clickable parts of a message row. */
enum class ClickableViewIdentifier { Chat, Profile, QuoteReply }

/** A message's place in a run of messages from the same sender. */
enum class MessageGroupType { GROUPING_TYPE_SINGLE, GROUPING_TYPE_HEAD, GROUPING_TYPE_BODY, GROUPING_TYPE_TAIL }
