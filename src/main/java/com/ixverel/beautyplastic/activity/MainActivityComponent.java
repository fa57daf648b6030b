/*
 * Single method by which the component injects a MainActivity's members.
 */
package com.ixverel.beautyplastic.activity;

public
interface MainActivityComponent {
    void injectMainActivity(MainActivity mainActivity);
}
