package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import com.sendbird.uikit.modules.ChannelModule

internal class RealTimeTalkDetailModule(context: Context) : ChannelModule(context) {

    /**
     * Lazy, so the same component instance is kept across calls.
     */
    val realTimeTalkDescriptionComponent by lazy { CustomRealTimeTalkDescriptionComponent() }

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        args: Bundle?
    ): View {
        val view = super.onCreateView(context, inflater, args)
        if (view is ViewGroup) {
            // Gives -1 when the header is not a direct child of the root. In that case, or when
            // the root is not a ViewGroup, the view is returned unchanged.
            val index = (0 until view.childCount).indexOfFirst { view[it] == headerComponent.rootView }

            // Place the description view directly below the header
            if (index != -1) {
                view.addView(
                    realTimeTalkDescriptionComponent.onCreateView(
                        context,
                        inflater,
                        view,
                        args
                    ),
                    index + 1
                )
            }
        }
        return view
    }
}
