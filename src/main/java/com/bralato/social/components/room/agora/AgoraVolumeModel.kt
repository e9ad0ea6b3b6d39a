/*
 * Lets an overall volume and a list of per-speaker readings cross Android Parcels together.
 * writeToParcel writes the total, the list length and then each AgoraAudioUserVolume through its
 * own writeToParcel. CREATOR reads the same sequence back and uses the length to rebuild that many
 * entries.
 */
package com.bralato.social.components.room.agora

import android.os.Parcel
import android.os.Parcelable

data class AgoraVolumeModel(var totalVolume: Int, var speakersVolume: List<AgoraAudioUserVolume>): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalVolume)
        // The size prefix tells the reader how many entries follow. For two speakers the parcel
        // holds the total, 2, then two channelId/uid/volume groups.
        parcel.writeInt(speakersVolume.size)
        speakersVolume.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AgoraVolumeModel> {
        override fun createFromParcel(parcel: Parcel): AgoraVolumeModel {
            val totalVolume = parcel.readInt()
            val size = parcel.readInt()
            // An empty list is written as size 0 and reads back as an empty list.
            val speakersVolume = ArrayList<AgoraAudioUserVolume>(size).apply {
                for (i in 0 until size)
                    add(AgoraAudioUserVolume.createFromParcel(parcel))
            }

            return AgoraVolumeModel(totalVolume, speakersVolume)
        }

        override fun newArray(size: Int): Array<AgoraVolumeModel?> {
            return arrayOfNulls(size)
        }

    }
}
