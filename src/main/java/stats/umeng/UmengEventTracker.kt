/*
 * Sends events through MobclickAgent after adding the current user id and the device id to the
 * caller's map.
 */
package stats.umeng

import config.AppConfig
import app.config.LoginSession
import app.info.DeviceInfo
import stats.event.EventTracker
import com.umeng.analytics.MobclickAgent

class UmengEventTracker :EventTracker{

    override fun logEventWithParams(eventId: String, map: HashMap<String, Any>) {
        // With no logged-in user this falls back to an empty string, so the userId key is always
        // set.
        val userId = LoginSession.loginUser?.user?.userId?:""
        map["userId"] = userId
        map["deviceId"] = DeviceInfo.deviceId
        MobclickAgent.onEventObject(AppConfig.context,eventId,map)
    }

}
