/*
 * A subtype of InternalCommand, with no extra members, for authentication commands.
 */
package com.sendbird.android.internal.network.commands.internal

import com.sendbird.android.internal.network.commands.InternalCommand

internal interface AuthenticationCommand : InternalCommand
