// Stand-in for the Channel.io plugin's boot callback (renamed copy, com.dordavel.channel.plugin.android), which no registry here serves.
package com.dordavel.channel.plugin.android.open.callback

import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus

fun interface BootCallback {
    fun onComplete(bootStatus: BootStatus, user: User?)
}
