/*
 * Sends named analytics events with a parameter map to one shared tracker that the companion
 * builds. Each track helper only fixes the event id and the map keys.
 */
package stats.event

import stats.umeng.UmengEventTracker
import com.welmerel.cartoon.ui.activity.MainActivity

class Analytics {

    companion object{
        val instance = Analytics()
        val tracker :EventTracker = UmengEventTracker()
    }

    /**
     * The map is passed on as is, and UmengEventTracker writes userId and deviceId into it before
     * sending.
     */
    fun trackEvent(eventId:String,map:HashMap<String,Any>) {
        tracker.logEvent(eventId,map)
    }

    fun trackMainTab(mainTab: MainActivity.Tab) {
        trackEvent("mainTabView", hashMapOf("tabId" to mainTab.tabId, "tabName" to mainTab.tabName))
    }

    /**
     * fromId and fromDesc use the same names as the fields of EventPage.
     */
    fun trackVideoDetail(videoId:String,fromId:String,fromDesc:String){
        trackEvent("videoDetailPageFrom", hashMapOf("videoId" to videoId,"fromId" to fromId,"fromDesc" to fromDesc))
    }

}
