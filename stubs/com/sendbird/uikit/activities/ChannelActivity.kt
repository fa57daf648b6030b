// Stand-in for the Sendbird UIKit's channel screen activity (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.fragments.KEY_CHANNEL_URL

/** Shows the channel fragment the fragment factory makes for the url in the intent. */
open class ChannelActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val channelUrl = intent.getStringExtra(KEY_CHANNEL_URL) ?: ""
            val fragment = SendbirdUIKit.getFragmentFactory().newChannelFragment(channelUrl, intent.extras ?: Bundle())
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, cls: Class<out Activity>, channelUrl: String): Intent =
            Intent(context, cls).putExtra(KEY_CHANNEL_URL, channelUrl)
    }
}
