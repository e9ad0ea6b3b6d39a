/*
 * Holds one user's membership in a voice channel, with an optional token, its expiry, the user and
 * the channel, and writes it to a Parcel in a fixed order that CREATOR reads back field by field.
 * Nullable nested objects and the expiry get an int presence flag before their own data.
 */
package com.bralato.social.components.api.params.voice

import android.os.Parcel
import android.os.Parcelable
import com.bralato.social.components.api.params.user.ParamUser
import java.io.Serializable

data class ParamVoiceChannelUser(
    var id:Int,
    /**
     * user id
     */
    var userId: String,
    /**
     * voice channel id
     */
    var channelId: String,
    var token: String?,
    /**
     * Timestamp of the expiration of the token
     */
    var tokenExpireTs:Int?,
    var user:ParamUser?,
    var channel:ParamVoiceChannel?,
    var status: Number
):Serializable,Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userId)
        parcel.writeString(channelId)
        // writeString accepts null itself, so token needs no presence flag.
        parcel.writeString(token)
        // nullable values are preceded by a presence flag
        tokenExpireTs?.let {
            parcel.writeInt(1)
            parcel.writeInt(tokenExpireTs?:0)
        }?: kotlin.run {
            parcel.writeInt(0)
        }
        user?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel,flags)
        }?: kotlin.run {
            parcel.writeInt(0)
        }
        channel?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel,flags)
        }?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(status)
    }

    /**
     * ParamVoiceChannel reads its activeUsers through this companion directly, so this layout and
     * that one must change together.
     */
    companion object CREATOR:Parcelable.Creator<ParamVoiceChannelUser>{
        override fun createFromParcel(parcel: Parcel): ParamVoiceChannelUser {
            // Kotlin evaluates these arguments left to right, matching the write order: a null
            // tokenExpireTs reads flag 0 and nothing more, while 3600 reads flag 1 and then 3600.
            return ParamVoiceChannelUser(parcel.readInt(),parcel.readString()!!,parcel.readString()!!,parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readInt(),
                if(parcel.readInt()==0) null else ParamUser.CREATOR.createFromParcel(parcel),
                if(parcel.readInt()==0) null else ParamVoiceChannel.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Number)
        }

        override fun newArray(size: Int): Array<ParamVoiceChannelUser?> = arrayOfNulls(size)

    }
}
