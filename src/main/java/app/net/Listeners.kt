package app.net

import resource.ErrorResult
import resource.Success
import resource.Failure
import resource.Resource
import handler.MessageFormatter
import androidx.lifecycle.Observer

/**
 * Each on* call replaces the earlier action, and actions never set are skipped.
 */
class Listeners<T>: Observer<Resource<T>> {
    private var successAction: ((code: Int, message: String, data: T?) -> Unit)? = null
    private var errorAction: ((code: Int, message: String) -> Unit)? = null
    private var failureAction: ((message: String) -> Unit)? = null
    private var completeAction: (() -> Unit)? = null

    fun onSuccess(action: (code: Int, message: String, data: T?) -> Unit) {
        successAction = action
    }

    fun onError(action: (code: Int, message: String) -> Unit) {
        errorAction = action
    }

    fun onFailure(action: (message: String) -> Unit) {
        failureAction = action
    }

    fun onComplete(action: () -> Unit) {
        completeAction = action
    }

    override fun onChanged(resource: Resource<T>?) {
        when (resource) {
            is Success -> {
                // The reply's data is passed on as the data argument.
                successAction?.invoke(resource.code, resource.message, resource.data)
            }
            is ErrorResult -> {
                // errorAction runs only when no handler is set or the handler returns false for
                // the code.
                val handler = NetworkModule.config.handler
                // The configured handler may take care of the code itself
                if (handler == null || !handler.handle(resource.code)) {
                    errorAction?.invoke(resource.code, resource.message)
                }
            }
            is Failure -> {
                failureAction?.invoke(MessageFormatter.describe(resource.message))
            }
            else -> {}
        }

        // This runs after every change, including null or unmatched resources, not only during
        // loading.
        completeAction?.invoke()
    }
}
