// Stand-in for the Sendbird Chat SDK's single-message callback (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.handler;

import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.message.BaseMessage;

/** Either message or e is set. */
public interface BaseMessageHandler {
    void onResult(BaseMessage message, SendbirdException e);
}
