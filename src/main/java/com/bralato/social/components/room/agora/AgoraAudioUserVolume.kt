/*
 * Lets one user's volume reading for a channel cross Android Parcels: writeToParcel writes
 * channelId, uid and volume in that order, and CREATOR reads them back in the same order.
 */
package com.bralato.social.components.room.agora

import android.os.Parcel
import android.os.Parcelable

data class AgoraAudioUserVolume(var channelId: String, var uid: Int, var volume: Int): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeInt(uid)
        parcel.writeInt(volume)
    }

    companion object CREATOR : Parcelable.Creator<AgoraAudioUserVolume> {
        override fun createFromParcel(parcel: Parcel): AgoraAudioUserVolume {
            // Reads must follow the write order exactly. The non-null assertion throws if a null
            // string is read back for channelId.
            return AgoraAudioUserVolume(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AgoraAudioUserVolume?> {
            return arrayOfNulls(size)
        }

    }
}
