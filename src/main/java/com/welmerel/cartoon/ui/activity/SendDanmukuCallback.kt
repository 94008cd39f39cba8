package com.welmerel.cartoon.ui.activity

internal class SendDanmukuCallback(
    private val activity: VideoDetailActivity,
    private val content: String,
    private val type: Int,
    private val color: String,
) : (Int, String, Unit) -> Unit {

    /**
     * The callback arguments are ignored; the captured content, type and color are sent.
     */
    override fun invoke(p1: Int, p2: String, p3: Unit) {
        activity.binding.playerView.sendDanmuku(content, type, color)
    }
}
