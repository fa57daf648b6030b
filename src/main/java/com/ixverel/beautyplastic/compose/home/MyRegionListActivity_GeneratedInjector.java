/*
 * Injector interface that inject() casts the activity component to for MyRegionListActivity.
 */
package com.ixverel.beautyplastic.compose.home;

public interface MyRegionListActivity_GeneratedInjector {
    void injectMyRegionListActivity(MyRegionListActivity activity);
}
