/*
 * Lets a user's uid and a joining flag cross Android Parcels: writeToParcel writes uid and then
 * the flag, and CREATOR reads them back in that order.
 */
package com.bralato.social.components.room.agora

import android.os.Parcel
import android.os.Parcelable

data class AgoraUserJoinModel(var uid: Int, var isJoining: Boolean): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        // The flag is stored as an int, 1 for true and 0 for false, and createFromParcel reads any
        // non-zero value back as true.
        parcel.writeInt(if (isJoining) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AgoraUserJoinModel> {
        override fun createFromParcel(parcel: Parcel): AgoraUserJoinModel {
            return AgoraUserJoinModel(parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AgoraUserJoinModel?> {
            return arrayOfNulls(size)
        }

    }
}
