/*
 * Model for a YouTube video list cell. Gson or a Parcel fills its four strings, and the getters
 * return "" in place of null. bindData must run before a tap: it sets detailHandler so that a
 * detail action opens this video through RedirectHelper. composeContent draws the cell with
 * YoutubeVideoItemComponent. writeToParcel and the Parcel constructor must handle the superclass
 * fields first and then the four strings in the same order.
 */
package com.ixverel.beautyplastic.model.content.hospital

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.YoutubeVideoItemComponent
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class YoutubeVideoModel : Model, ModelDataBindable, ModelComposable, YoutubeVideoGettable {
    /**
     * Declares a single cell type; typeNames returns the type string of every entry.
     */
    enum class ModelType(val type: String) {
        CELL("youtube.cell");

        companion object {
            fun typeNames(): List<String> {
                return values().map { it.type }
            }
        }
    }

    var title: String? = null
        private set
    var description: String? = null
        private set
    var videoId: String? = null
        private set

    /**
     * The JSON key "thumbnails" fills this single String.
     */
    @SerializedName(value = "thumbnails")
    var thumbnail: String? = null
        private set

    constructor() : super()

    override fun GetImageThumbnail(): String {
        return thumbnail ?: ""
    }

    override fun GetTitle(): String {
        return title ?: ""
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // Uses the companion's private function, so the handler opens this video through
        // RedirectHelper.
        detailHandler = { navigateToRedirect(context, this, it) }
    }

    @Composable
    override fun composeContent() {
        YoutubeVideoItemComponent(youtubeVideo = this)
    }

    @Composable
    override fun composeViewControlledModel(cg: ComposeBlock) {
        // Names ModelComposable explicitly so that its own default implementation runs.
        super<ModelComposable>.composeViewControlledModel(cg)
    }

    /**
     * Sets only the thumbnail and title, leaving description and videoId null.
     */
    constructor(thumbnail: String?, title: String?) : this() {
        this.thumbnail = thumbnail
        this.title = title
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The superclass writes its data first, then title, description, videoId and thumbnail
        // follow, the order the Parcel constructor reads them back in.
        super.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(videoId)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YoutubeVideoModel> = object : Parcelable.Creator<YoutubeVideoModel> {
            override fun createFromParcel(parcel: Parcel): YoutubeVideoModel {
                return YoutubeVideoModel(parcel)
            }

            override fun newArray(size: Int): Array<YoutubeVideoModel?> {
                return arrayOfNulls(size)
            }
        }

        private fun navigateToRedirect(context: Context, model: YoutubeVideoModel, it: Model) {
            RedirectHelper.goYoutubeVideo(context, model)
        }
    }

    /**
     * These reads must follow writeToParcel exactly; swapping any two of them would put values
     * into the wrong fields.
     */
    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        description = parcel.readString()
        videoId = parcel.readString()
        thumbnail = parcel.readString()
    }
}
