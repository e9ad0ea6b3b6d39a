/*
 * Holds a user's identity, profile details and role, and can travel by Java serialization or as an
 * Android Parcel. writeToParcel and CREATOR must handle the same fields in the same order. Each
 * nullable Int goes out as a 0/1 presence flag, followed by the value only when it is present.
 */
package com.bralato.social.components.api.params.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ParamUser(
    var id: String = "",
    var puid: String = "",
    var name: String? = null,
    var age: Int? = null,
    var gender: String? = null,
    var avatarUrl: String? = null,
    var avatarRes: Int? = null,
    var role: Int = 0,
) : Serializable, Parcelable {

    companion object {

        const val GENDER_MALE = "male"
        const val GENDER_FEMALE = "female"
        const val GENDER_NON_BINDING = "other"

        /**
         * Any value other than the male or female constant, including null and "other", maps to
         * "Non-Binary".
         */
        fun getGenderName(gender: String?): String {
            return when (gender) {
                GENDER_MALE -> "Male"
                GENDER_FEMALE -> "Female"
                else -> {
                    "Non-Binary"
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParamUser> {
            override fun createFromParcel(parcel: Parcel): ParamUser {
                return ParamUser(
                    id = parcel.readString()!!,
                    puid = parcel.readString()!!,
                    name = parcel.readString(),
                    age = if (parcel.readInt() == 0) null else parcel.readInt(),
                    gender = parcel.readString(),
                    avatarUrl = parcel.readString(),
                    avatarRes = if (parcel.readInt() == 0) null else parcel.readInt(),
                    role = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ParamUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(puid)
        out.writeString(name)
        // An age of 30 writes 1 then 30, and null writes only 0, matching the reads in
        // createFromParcel.
        if (age == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(age!!)
        }
        out.writeString(gender)
        out.writeString(avatarUrl)
        if (avatarRes == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(avatarRes!!)
        }
        out.writeInt(role)
    }
}
