/*
 * Represents one page of the home feed: item rows, a count and cursor string for further pages,
 * and the category sections. writeToParcel writes each list as its size followed by its elements,
 * with more and next between the two lists. CREATOR mirrors that sequence, and nested items and
 * categories read through their own creators from the same parcel, so a change to a nested layout
 * shifts every later field.
 */
package com.welmerel.cartoon.data.http.home.page

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class HomePage(
    @SerializedName("homePageList") val list: List<HomeItem>,
    val more: Int,
    val next: String,
    @SerializedName("partitionList") val categoryList: List<HomeCategory>,
):Parcelable{
    /**
     * True only when more is positive.
     */
    fun hasMore():Boolean{
        return more > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(more)
            writeString(next)
            writeInt(categoryList.size)
            categoryList.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomePage>{
            override fun createFromParcel(parcel: Parcel): HomePage {
                return parcel.let {it ->
                    var list: MutableList<HomeItem>
                    var more: Int
                    var next: String?
                    var categoryList: MutableList<HomeCategory>
                    var size = it.readInt()
                    list = mutableListOf()
                    for (index in 0 until size) {
                        val homeItem:HomeItem = HomeItem.CREATOR.createFromParcel(it)
                        list.add(homeItem)
                    }
                    more = it.readInt()
                    // Throws a NullPointerException if a null string was stored in the next slot.
                    next = it.readString()!!
                    // The size variable is reused for the category count once the item loop has
                    // finished.
                    size = it.readInt()
                    categoryList = mutableListOf()
                    for (index in 0 until size) {
                        val category:HomeCategory = HomeCategory.CREATOR.createFromParcel(it)
                        categoryList.add(category)
                    }
                    HomePage(list, more, next, categoryList)
                }
            }

            override fun newArray(size: Int): Array<HomePage?> {
                return arrayOfNulls(size)
            }

        }
    }
}
