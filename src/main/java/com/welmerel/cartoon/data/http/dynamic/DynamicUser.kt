/*
 * Makes a post author Parcelable so it can travel in Bundles and Intents, with badge and ban flags
 * derived from its fields.
 */
package com.welmerel.cartoon.data.http.dynamic

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.welmerel.cartoon.data.http.levelIcon

/**
 * The author of a post, comment or reply. banPost = 1: muted (may not post); ban = 1: banned.
 */
data class DynamicUser(
    val userId: Long,
    val nickName: String,
    val avatar: String,
    val level: Int,
    var banPost: Int,
    var ban: Int
) : Parcelable {

    /**
     * A fresh, mutated badge on every read, built from level.
     */
    val levelIcon: Drawable get() = levelIcon(level)

    /**
     * Only exactly 1 mutes; isBan reads ban the same way.
     */
    val isMute: Boolean get() = banPost == 1

    val isBan: Boolean get() = ban == 1

    override fun describeContents(): Int = 0

    /**
     * Write order is the format: createFromParcel reads the same six values in this order, so
     * changing one side needs the other changed too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        parcel.writeInt(level)
        parcel.writeInt(banPost)
        parcel.writeInt(ban)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicUser> {
            override fun createFromParcel(parcel: Parcel) = DynamicUser(
                parcel.readLong(), parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<DynamicUser?> = arrayOfNulls(size)
        }
    }
}
