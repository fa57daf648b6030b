/*
 * Single method by which a FavoriteRegionEventActivity's members are injected.
 */
package com.ixverel.beautyplastic.activity.region;

public
interface FavoriteRegionEventActivityComponent {

    void injectFavoriteRegionEventActivity(FavoriteRegionEventActivity activity);
}
