/*
 * Builds one tag at class load from SnackBarView's simple class name plus ":auto_dismiss", so
 * renaming that class changes the tag.
 */
package com.ixverel.beautyplastic.view.custom;

public abstract class SnackBarTags {

    private static final String autoDismissTag;

    static {
        autoDismissTag = SnackBarView.class.getSimpleName() + ":auto_dismiss";
    }

    public static final String getAutoDismissTag() {
        return autoDismissTag;
    }
}
