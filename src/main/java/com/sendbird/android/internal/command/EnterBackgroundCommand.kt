/*
 * A singleton internal command that declares no members of its own.
 */
package com.sendbird.android.internal.command

import com.sendbird.android.internal.network.commands.InternalCommand

internal object EnterBackgroundCommand : InternalCommand
