package com.bralato.social.ui.components.room.browser

import android.os.Parcel
import android.os.Parcelable

/**
 * The video picked in the YouTube browser, in ParamRoomSuggestion's terms: title, subTitle (the
 * channel), thumbUrl, code (the video id) and txt.
 */
data class RoomBrowserYoutubeResultModel(
    var title: String,
    var subTitle: String?,
    var thumbUrl: String?,
    var code: String?,
    var txt: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomBrowserYoutubeResultModel> = object : Parcelable.Creator<RoomBrowserYoutubeResultModel> {
            override fun createFromParcel(parcel: Parcel): RoomBrowserYoutubeResultModel {
                // Reads follow the write order in writeToParcel.
                return RoomBrowserYoutubeResultModel(
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RoomBrowserYoutubeResultModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(thumbUrl)
        parcel.writeString(code)
        parcel.writeString(txt)
    }
}
