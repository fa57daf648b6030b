// Stand-in for the Channel.io plugin's member profile (renamed copy, com.dordavel.channel.plugin.android), which no registry here serves.
package com.dordavel.channel.plugin.android.open.model

class Profile private constructor() {
    var name: String? = null
        private set
    var email: String? = null
        private set
    var mobileNumber: String? = null
        private set

    fun setName(name: String?): Profile = apply { this.name = name }

    fun setEmail(email: String?): Profile = apply { this.email = email }

    fun setMobileNumber(mobileNumber: String?): Profile = apply { this.mobileNumber = mobileNumber }

    companion object {
        @JvmStatic
        fun create(): Profile = Profile()
    }
}
