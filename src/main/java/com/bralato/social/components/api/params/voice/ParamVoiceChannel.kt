/*
 * Holds one voice channel's data and lets it travel as a Serializable or through an Android
 * Parcel, writing fields in a fixed order that CREATOR reads back in the same order. Nested
 * ParamVoiceChannelUser and ParamRoomSuggestion items are written by their own writeToParcel and
 * rebuilt by their creators, so their parcel layouts must stay in step with this one. diffCallback
 * lets a RecyclerView list diff match channels by id and compare them by data-class equality.
 */
package com.bralato.social.components.api.params.voice

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import java.io.Serializable

data class ParamVoiceChannel(
    var id: String="",
    var topicId: String="",
    /**
     * name of voice channel
     */
    var uniqueName: String="",
    var numbering: Int=0,
    /**
     * Active User Count
     */
    var activeUserCounts: Int=0,
    var activeUsers: List<ParamVoiceChannelUser>?=null,
    var status: Number=0,
    var suggestions:List<ParamRoomSuggestion> = emptyList()
):Serializable,Parcelable{
    override fun describeContents(): Int = 0

    /**
     * Any added or reordered write here needs the matching read in createFromParcel, or every
     * later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(topicId)
        parcel.writeString(uniqueName)
        parcel.writeInt(numbering)
        parcel.writeInt(activeUserCounts)
        // presence flag, then size and items
        activeUsers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item-> item.writeToParcel(parcel,flags) }
        }?: kotlin.run {
            parcel.writeInt(0)
        }
        // writeSerializable keeps the concrete Number class of status (Int, Double and so on)
        // through the round trip.
        parcel.writeSerializable(status)
        // The size goes first, then the items; an empty list writes only 0 and reads back as an
        // empty list.
        parcel.writeInt(suggestions.size)
        suggestions.forEach { it.writeToParcel(parcel,flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParamVoiceChannel> = object : Parcelable.Creator<ParamVoiceChannel> {
            override fun createFromParcel(parcel: Parcel): ParamVoiceChannel {
                return ParamVoiceChannel().apply {
                    // These String properties are non-null, so the written value is never null and
                    // the !! holds.
                    id = parcel.readString()!!
                    topicId = parcel.readString()!!
                    uniqueName = parcel.readString()!!
                    numbering = parcel.readInt()
                    activeUserCounts = parcel.readInt()
                    activeUsers = if(parcel.readInt()==0) null else {
                        (0 until parcel.readInt()).map { ParamVoiceChannelUser.createFromParcel(parcel) }
                    }
                    status = parcel.readSerializable() as Number
                    suggestions = (0 until parcel.readInt()).map {  ParamRoomSuggestion.CREATOR.createFromParcel(parcel) }
                }
            }

            override fun newArray(size: Int): Array<ParamVoiceChannel?> = arrayOfNulls(size)
        }

        var diffCallback=object :DiffUtil.ItemCallback<ParamVoiceChannel>(){
            override fun areItemsTheSame(oldItem: ParamVoiceChannel, newItem: ParamVoiceChannel): Boolean {
                return oldItem.id==newItem.id
            }

            override fun areContentsTheSame(oldItem: ParamVoiceChannel, newItem: ParamVoiceChannel): Boolean {
                // Data-class equality compares every constructor property, so a channel with the
                // same id but a changed count, user list or suggestion list has its row rebound.
                return oldItem==newItem
            }

        }
    }
}
