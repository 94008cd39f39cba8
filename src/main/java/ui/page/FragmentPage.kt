/*
 * Names fragment screens for lifecycle logging. Each entry has a pageId string and a pageName that
 * fulfils PageInfo. The pageName is a Chinese path from the parent screen down to the sub-screen,
 * separated by hyphens.
 */
package ui.page

enum class FragmentPage(val pageId:String,override val pageName:String):PageInfo{

    LoginFragmentPage("LoginFragment","登录注册页面-登录页面"),
    RegisterFragmentPage("RegisterFragment","登录注册页面-注册页面"),

    HomeFragmentPage("HomeFragment","主页面-首页"),
    ScheduleFragmentPage("ScheduleFragment","主页面-新番表页面"),
    /**
     * The extra path segment places this page inside the schedule page of the main screen.
     */
    DailyScheduleFragmentPage("DailyScheduleFragment","主页面-新番表页面-每日更新页面"),
    WallpaperFragmentPage("WallpaperFragment","主页面-壁纸页面"),
    MyFragmentPage("MyFragment","主页面-我的页面"),
    VideoIntroFragmentPage("VideoIntroFragment","视频详情页面-视频简介页面"),
    VideoCommentFragmentPage("VideoCommentFragment","视频详情页面-视频评论页面"),
    ApplyWallpaperFragmentPage("ApplyWallpaperFragment","壁纸大图列表页面-壁纸大图页面"),

    DynamicFragmentPage("DynamicFragment","主页面-圈子页面"),
    DynamicListFragmentPage("DynamicListFragment","主页面-圈子页面-圈子列表"),;

}
