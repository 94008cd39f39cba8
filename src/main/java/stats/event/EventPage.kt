/*
 * Lists the places a user can come from when opening a page. Each entry pairs a short fromId key
 * with a Chinese fromDesc label.
 */
package stats.event

enum class EventPage(val fromId: String, val fromDesc: String) {

    HOME_BANNER("homeBanner", "首页-轮播图"),
    HOME_VIDEO_LIST("homeVideoList", "首页-视频列表"),
    HOME_VIDEO_UPDATE_DIALOG("homeVideoUpdateDialog", "首页-追更弹窗"),
    CATEGORY_MORE("categoryMore", "分类更多页"),
    SEARCH("search", "搜索页"),
    SYSTEM_NOTIFY("systemNotify", "系统通知页"),
    SCHEDULE("schedule", "新番表页"),
    VIEW_HISTORY("viewHistory", "历史观看页"),
    COLLECTION("collection", "收藏页"),
    MY_VIEW_HISTORY("myViewHistory", "我的-历史观看列表");

}
