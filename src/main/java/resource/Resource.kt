package resource

/**
 * The outcome of one request, as app.net.Listeners dispatches it: [Success] carries the server's
 * reply with its data, [ErrorResult] a reply with another code, [Failure] the message
 * of a request that did not complete.
 */
sealed class Resource<out T>

class Success<out T>(val code: Int, val message: String, val data: T?) : Resource<T>()

class ErrorResult(val code: Int, val message: String) : Resource<Nothing>()

class Failure(val message: String) : Resource<Nothing>()
