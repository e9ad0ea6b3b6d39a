/*
 * Holds one room suggestion that can be passed on as Serializable or Parcelable, and supplies a
 * DiffUtil callback for list adapters. writeToParcel writes the fields in a fixed order, and
 * CREATOR reads them back in that same order, so the two must be changed together. The owner is
 * preceded by a 0/1 presence flag. diffCallback matches items by id and compares their contents
 * using data-class equality.
 */
package com.bralato.social.components.api.params.room

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.user.ParamUser
import java.io.Serializable

data class ParamRoomSuggestion(var id: String = "",
                          var roomId: String = "",
                          var oId: String = "",
                          var title: String="",
                          var subTitle: String? = null,
                          var t: Int=0,
                          var thumbUrl: String? = null,
                          var code: String? = null,
                          var txt: String? = null,
                          var voteOut: Int=0,
                          var ts: Long = System.currentTimeMillis(),
                          var owner: ParamUser? = null,
                          var s:Int = 0) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParamRoomSuggestion> = object : Parcelable.Creator<ParamRoomSuggestion> {
            override fun createFromParcel(parcel: Parcel): ParamRoomSuggestion {
                return ParamRoomSuggestion(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else ParamUser.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ParamRoomSuggestion?> {
                return arrayOfNulls(size)
            }
        }

        var diffCallback: DiffUtil.ItemCallback<ParamRoomSuggestion> = object :
            DiffUtil.ItemCallback<ParamRoomSuggestion>() {
            override fun areItemsTheSame(
                oldItem: ParamRoomSuggestion,
                newItem: ParamRoomSuggestion
            ): Boolean {
                // Identity rests on id alone, so an item whose title changes but whose id stays
                // the same counts as the same item with changed contents.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ParamRoomSuggestion,
                newItem: ParamRoomSuggestion
            ): Boolean {
                // Data-class equality compares every constructor property, including owner and ts.
                return oldItem == newItem
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(roomId)
        parcel.writeString(oId)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeInt(t)
        parcel.writeString(thumbUrl)
        parcel.writeString(code)
        parcel.writeString(txt)
        parcel.writeInt(voteOut)
        parcel.writeLong(ts)
        // The presence flag must be written before the owner so that createFromParcel can decide
        // whether to read one.
        if (owner == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            owner!!.writeToParcel(parcel, flags);
        }
        parcel.writeInt(s)
    }
}
