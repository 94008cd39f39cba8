/*
 * logEvent hands straight off to logEventWithParams, which each implementation supplies.
 */
package stats.event

interface EventTracker {

    fun logEvent(eventId: String, map: HashMap<String, Any>) {
        logEventWithParams(eventId, map)
    }

    fun logEventWithParams(eventId: String, map: HashMap<String, Any>)

}
