package com.ixverel.beautyplastic.activity.prepaymentevent

internal class LikeStateUpdater(private val activity: PrepaymentEventDetailActivity) : (Boolean) -> Unit {

    // The emitted value is ignored; the like icon follows the view model's current event.
    override fun invoke(isLiked: Boolean) {
        // A missing binding, toolbar or item skips the update, and no loaded event leaves it
        // unchecked.
        activity.binding?.toolbar?.getIconMenuItem(1)?.isChecked =
            activity.viewModel?.prepaymentEvent?.isLiked == true
    }
}
