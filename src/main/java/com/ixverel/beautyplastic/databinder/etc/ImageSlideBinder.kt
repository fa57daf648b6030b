/*
 * Gives each slide of an ImageSlide a click handler. A slide with a non-empty scheme opens that
 * scheme. A slide without one opens the slide's image URLs in a viewer, starting at the tapped
 * slide, provided the URL list is not empty. Both overloads make the same choice and differ only
 * in how they navigate: SchemeHandler and RedirectHelper with a Context, or the view model and
 * NavHelper without one.
 */
package com.ixverel.beautyplastic.databinder.etc

import navigation.navigate
import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ImageSlideBinder : DataBinder<ImageSlide> {
    override fun bind(data: ImageSlide, context: Context, viewModel: ActionViewModel) {
        data.imageSlideList
            ?.forEach {
                // TextUtils.isEmpty treats null and "" alike. A slide with a scheme but a
                // non-Activity context does nothing and never falls back to the image viewer.
                it.detailHandler = { item ->
                    if(!TextUtils.isEmpty(item.scheme)) {
                        (context as? Activity)?.apply {
                            SchemeHandler.handleScheme(this, item.scheme)
                        }
                    } else if(data.urlList.isNotEmpty()){
                        // Without a scheme, open the slide images starting at the tapped one
                        data.imageSlideList?.let { list ->
                            val index = list.indexOf(item)
                            // The index is the tapped slide's position in imageSlideList, found by
                            // equality, and it is used to pick from urlList, so the two lists are
                            // expected to share an order. For example, tapping the third slide
                            // passes 2.
                            RedirectHelper.goImageViewer(
                                context,
                                data.urlList,
                                index
                            )
                        }
                    }
                }
            }
    }

    override fun bind(data: ImageSlide, viewModel: ActionViewModel) {
        data.imageSlideList
            ?.forEach {
                it.detailHandler = { item ->
                    if(!TextUtils.isEmpty(item.scheme)) {
                        viewModel.push(item.scheme)
                    } else if(data.urlList.isNotEmpty()){
                        // Without a scheme, open the slide images starting at the tapped one
                        data.imageSlideList?.let { list ->
                            val index = list.indexOf(item)
                            // The image-detail route is built inside viewModel.navigate, using the
                            // same index rule as the Context overload.
                            viewModel.navigate {
                                NavHelper.goImageDetail(
                                    data.urlList,
                                    index
                                )
                            }
                        }
                    }
                }
            }
    }
}
