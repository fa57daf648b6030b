/*
 * No-argument action that BindingUtil.clickEvent runs on each click of the bound view.
 */
package com.ixverel.beautyplastic.utils;

@Deprecated
public interface Callback {
    void call();
}
