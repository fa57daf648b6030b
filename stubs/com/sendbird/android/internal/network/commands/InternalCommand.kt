// Stand-in for the Sendbird Chat SDK's internal command marker (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.internal.network.commands

/** A command the SDK passes to itself, never sent to a server. */
internal interface InternalCommand
