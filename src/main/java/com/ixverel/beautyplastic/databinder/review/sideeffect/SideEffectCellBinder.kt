/*
 * Wires the click and like callbacks of a SideEffect item in two ways: one acts directly through
 * an Activity context, and the other routes everything through the ActionViewModel. Each bind
 * first calls the base binder and then assigns detailHandler, imageClickHandler and likeHandler on
 * the data object, so these handlers replace any that super set. An image click opens that image's
 * scheme when it has one. Otherwise it opens an image detail view over all the images, first
 * counting a view for side effect review cells that are not blinded.
 */
package com.ixverel.beautyplastic.databinder.review.sideeffect

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorDetailViewModel

class SideEffectCellBinder: SideEffectBinder() {

  override fun bind(data: SideEffect, context: Context, viewModel: ActionViewModel) {
    super.bind(data, context, viewModel)

    // Does nothing unless the argument is a SideEffect and the context is an Activity, because
    // SchemeHandler.push takes an Activity.
    data.detailHandler = {
      (it as? SideEffect)?.let {
        (context as? Activity)?.let { activity ->
          SchemeHandler.push(activity, it.scheme)
        }
      }
    }

    // position indexes data.images directly, so an index outside the list throws instead of being
    // ignored.
    data.imageClickHandler = { position ->
      val scheme = (data.images[position]).scheme
      if (scheme.isNullOrEmpty()) {
        // A missing image URL becomes an empty string, so imageList keeps the length and order of
        // data.images and selectIndex still points at the tapped image; for example, images [a,
        // null, c] tapped at 2 give ["a", "", "c"] with index 2.
        val imageList = data.images.map { it.image ?: "" }.toArrayList()
        val imageGrid = ImageGrid(data.images)

        // Side effect reviews that are not blinded count a view before the image detail opens
        if (data.type == "side_effect_review.cell" && data.isBlind != true) {
          NetworkHelper.plusViewCount(data)
          RedirectHelper.goImageDetail(
            context = context,
            images = imageList,
            selectIndex = position,
            grid = imageGrid,
            type = null
          )
        } else {
          RedirectHelper.goImageDetail(
            context = context,
            images = imageList,
            selectIndex = position,
            grid = imageGrid
          )
        }
      } else {
        // If the context is not an Activity, a click on an image that has a scheme is silently
        // dropped.
        if (context is Activity) {
          if (context is SearchDoctorDetailActivity) {
            // The tracking event is sent before navigation, and only on the doctor detail screen.
            EventTracker.shared.sendSelectReviewInDoctorDetail()
          }
          SchemeHandler.push(activity = context, scheme = scheme)
        }
      }
    }

    data.likeHandler = {
      viewModel.like(it)
    }
  }

  /**
   * Behaves like the context overload, but navigates through viewModel.push and
   * viewModel.navigate, so a scheme click is never dropped for lack of an Activity.
   */
  override fun bind(data: SideEffect, viewModel: ActionViewModel) {
    super.bind(data, viewModel)

    data.detailHandler = {
      (it as? SideEffect)?.let {
        viewModel.push(it.scheme)
      }
    }

    data.imageClickHandler = { position ->
      val scheme = (data.images[position]).scheme
      if (scheme.isNullOrEmpty()) {
        val imageList = data.images.map { it.image ?: "" }.toArrayList()
        val imageGrid = ImageGrid(data.images)

        // Side effect reviews that are not blinded count a view before the image detail opens
        if (data.type == "side_effect_review.cell" && data.isBlind != true) {
          NetworkHelper.plusViewCount(data)
          viewModel.navigate(null,
            NavHelper.goImageDetail(
              images = imageList,
              selectIndex = position,
              grid = imageGrid,
              type = null
            )
          )
        } else {
          viewModel.navigate(null,
            NavHelper.goImageDetail(
              images = imageList,
              selectIndex = position,
              grid = imageGrid
            )
          )
        }
      } else {
        // Detects the doctor detail screen by the view model's type, not by the Activity's type.
        if (viewModel is SearchDoctorDetailViewModel) {
          EventTracker.shared.sendSelectReviewInDoctorDetail()
        }
        viewModel.push(scheme)
      }
    }

    data.likeHandler = {
      viewModel.like(it)
    }
  }
}
