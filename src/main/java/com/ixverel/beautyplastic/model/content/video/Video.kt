/*
 * Describes a video with display fields, a view count, a YouTube id and a display mode. It is
 * parcelable on top of the base model. The parcel constructor and writeToParcel must list the
 * fields in the same order, after the base model's own data.
 */
package com.ixverel.beautyplastic.model.content.video

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

class Video : Model {
    enum class Mode {
        HOME,
        LIST,
        DEFAULT
    }
    @JvmField
    var image: String? = null
    @JvmField
    var playTime: String? = null
    @JvmField
    var concept: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var hashtag: String? = null
    @JvmField
    var viewCount: Int = 0
    @JvmField
    var youtubeId: String? = null
    @JvmField
    var mode = Mode.DEFAULT

    constructor() : super()

    constructor(id: String) : super(id)

    /**
     * Adds a view count check to the base comparison. For example, two videos the base treats as
     * equal, with counts 3 and 4, compare as unequal. A non-Video other gives null from the safe
     * cast, which never equals the count, so the result is false.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return (super.isEqualTo(other) && (other as? Video)?.viewCount == viewCount)
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    private constructor(`in`: Parcel) : super(`in`) {
        image = `in`.readString()
        playTime = `in`.readString()
        concept = `in`.readString()
        title = `in`.readString()
        hashtag = `in`.readString()
        viewCount = `in`.readInt()
        youtubeId = `in`.readString()
        // A null name falls back to DEFAULT. A name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        mode = Mode.valueOf(`in`.readString() ?: "DEFAULT")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base data is written first because the parcel constructor passes the parcel to the
        // base constructor before reading these fields.
        super.writeToParcel(dest, flags)
        dest.writeString(image)
        dest.writeString(playTime)
        dest.writeString(concept)
        dest.writeString(title)
        dest.writeString(hashtag)
        dest.writeInt(viewCount)
        dest.writeString(youtubeId)
        dest.writeString(mode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> =
            object : Parcelable.Creator<Video> {
                override fun createFromParcel(parcel: Parcel): Video? {
                    return Video(parcel)
                }

                override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
