/*
 * A subtype of InternalCommand that adds no members of its own.
 */
package com.sendbird.android.internal.command

import com.sendbird.android.internal.network.commands.InternalCommand

internal interface NetworkStateCommand : InternalCommand
