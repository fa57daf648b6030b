// Stand-in for the Sendbird UIKit's resource class (com.sendbird.sdk:uikit), which no registry here serves.
// The sb_* strings live in the app's res; these fields name them.
package com.sendbird.uikit;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int sb_text_error_leave_channel = com.ixverel.beautyplastic.R.string.sb_text_error_leave_channel;
        public static final int sb_text_channel_anchor_reply = com.ixverel.beautyplastic.R.string.sb_text_channel_anchor_reply;
    }
}
