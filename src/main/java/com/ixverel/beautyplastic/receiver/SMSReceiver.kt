/*
 * Delivers SMS Retriever broadcasts to a listener. When the action matches and the extras carry a
 * Status, SUCCESS passes the message text to onSmsReceived and TIMEOUT calls onTimeout. Any other
 * action or status code, or a missing status, is ignored.
 */
package com.ixverel.beautyplastic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * SMS Retriever 로 수신한 메세지를 리스너에 전달
 */
class SMSReceiver : BroadcastReceiver {

    interface SmsListener {
        fun onSmsReceived(message: String)
        fun onTimeout()
    }

    /**
     * Stays null when the no-argument constructor is used; the receiver then still runs but drops
     * every message and timeout.
     */
    private var listener: SmsListener? = null
    constructor()
    constructor(listener: SmsListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extra = intent.extras
            val status = extra?.get(SmsRetriever.EXTRA_STATUS) as? Status

            status?.let {
                when (it.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extra[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                        listener?.onSmsReceived(message)
                    }

                    CommonStatusCodes.TIMEOUT -> {
                        listener?.onTimeout()
                    }
                }
            }
        }
    }
}
