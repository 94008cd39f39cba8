package stats.event

import stats.umeng.UmengEventTracker

class Analytics {

    companion object{
        val instance = Analytics()
        /**
         * One tracker shared by all instances, so every event goes through Umeng.
         */
        val tracker :EventTracker = UmengEventTracker()
    }

    fun trackEvent(eventId:String,map:HashMap<String,Any>) {
        tracker.logEvent(eventId,map)
    }

    fun trackVideoDetail(videoId:String,fromId:String,fromDesc:String){
        trackEvent("videoDetailPageFrom", hashMapOf("videoId" to videoId,"fromId" to fromId,"fromDesc" to fromDesc))
    }

}
