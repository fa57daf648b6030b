// Stand-in for the Sendbird UIKit's resource class (com.sendbird.sdk:uikit), which no registry here serves.
// Like a library R in this build, it reads the app's resources: the sb_* strings live in the app's res.
package com.sendbird.uikit;

public final class R {
    private R() {}

    public static final class string extends com.ixverel.beautyplastic.R.string {
        private string() {}
    }
}
