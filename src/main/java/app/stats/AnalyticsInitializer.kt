/*
 * Starts Umeng analytics after making sure a valid channel is stored. initOnce runs initAnalytics
 * only while the flag is false. It sets the flag only after initAnalytics returns, so a call that
 * throws leaves it false and the next call tries again. Calling initAnalytics directly skips the
 * check.
 */
package app.stats

import channel.ChannelUtil
import config.AppConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import playhistory.ChannelInfo

object AnalyticsInitializer {

    /**
     * Becomes true only after initAnalytics completes without throwing.
     */
    var initialized = false

    fun initOnce(){
        if (initialized){
            return
        }
        initAnalytics()
        initialized = true
    }

    fun initAnalytics() {
        //获取渠道配置
        var channel = ChannelInfo.getChannel()
        if (!ChannelUtil.isValid(channel)) {
            // Fall back to the default channel and remember it
            channel = "google"
            ChannelInfo.setChannel("google")
        }

        //友盟统计收集
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(AppConfig.application.applicationContext, "YOUR_UMENG_APP_KEY", channel,
            UMConfigure.DEVICE_TYPE_PHONE, null)
        // Turns on automatic page tracking, so screens need no manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
