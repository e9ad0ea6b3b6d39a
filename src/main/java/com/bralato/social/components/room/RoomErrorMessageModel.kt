/*
 * Carries an error code and message inside an Intent, as read for ACTION_ERROR by
 * RoomBroadcastReceiver. writeToParcel and createFromParcel must use the same field order, int
 * first and then string, or the fields come back shifted.
 */
package com.bralato.social.components.room

import android.os.Parcel
import android.os.Parcelable

data class RoomErrorMessageModel(var code: Int, var message: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomErrorMessageModel> = object : Parcelable.Creator<RoomErrorMessageModel> {
            override fun createFromParcel(parcel: Parcel): RoomErrorMessageModel? {
                // The !! holds because message is non-null, so writeToParcel always writes a real
                // string.
                return RoomErrorMessageModel(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RoomErrorMessageModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }
}
