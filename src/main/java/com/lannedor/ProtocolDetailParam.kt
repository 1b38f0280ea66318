/*
 * Carries a document title and URL between activities as a Parcelable; the Parcel constructor
 * reads the two strings in the same order writeToParcel writes them, and CREATOR lets Android
 * rebuild the object.
 */
package com.lannedor

import android.os.Parcel
import android.os.Parcelable

class ProtocolDetailParam(val title: String, val url: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
    }

    /**
     * Zero, because the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProtocolDetailParam> {
        override fun createFromParcel(parcel: Parcel): ProtocolDetailParam {
            return ProtocolDetailParam(parcel)
        }

        override fun newArray(size: Int): Array<ProtocolDetailParam?> {
            return arrayOfNulls(size)
        }
    }
}
