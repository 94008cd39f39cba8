package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.event.FragmentVideoAnthologyChooseEvent
import com.tencent.liteav.demo.superplayer.SuperPlayerModel

internal class AnthologyIndexSelector(private val event: FragmentVideoAnthologyChooseEvent) :
    Function1<SuperPlayerModel, Int?> {

    /**
     * The model's episode minus the chosen item's position, e.g. 5 - 3 gives 2; zero when they
     * match.
     */
    override fun invoke(it: SuperPlayerModel): Int? = it.videoAnthology - event.anthologyItem.position

}
