// Stand-in for the Sendbird UIKit's channel settings activity (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.fragments.KEY_CHANNEL_URL

/** Shows the channel settings fragment the fragment factory makes for the url in the intent. */
open class ChannelSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val channelUrl = intent.getStringExtra(KEY_CHANNEL_URL) ?: ""
            val fragment = SendbirdUIKit.getFragmentFactory().newChannelSettingsFragment(channelUrl, intent.extras ?: Bundle())
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, channelUrl: String): Intent =
            Intent(context, ChannelSettingsActivity::class.java).putExtra(KEY_CHANNEL_URL, channelUrl)
    }
}
