package com.welmerel.cartoon.ui.activity

import b0.CoroutineScope
import publish.PublishSuccessHandler

class PublishDynamicActivity {

    private object DoAfterPublishSuccess {

        // Runs the publish-success handler if it is active; any error is only printed.
        val afterPublishSuccessTask: suspend CoroutineScope.() -> Unit = {
            try {
                if (PublishSuccessHandler.isActive()) {
                    PublishSuccessHandler.handle()
                }
            } catch (e: Exception) {
                // Only Exception subtypes land here; an Error thrown by handle() still reaches the
                // launching scope.
                e.printStackTrace()
            }
        }
    }
}
