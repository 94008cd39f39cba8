/*
 * Forwards free-text app feedback to AppService through the inherited request helper.
 */
package app.auth.vm

import app.api.AppService
import base.BaseViewModel

class AppFeedbackVM : BaseViewModel() {
    fun appFeedback(content: String) = request<Unit> {
        AppService.appFeedback(content)
    }
}
