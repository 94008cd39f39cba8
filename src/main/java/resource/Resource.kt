package resource

/**
 * The outcome of one request, as app.net.Listeners dispatches it: [Failure] carries the server's
 * reply with its data (a success), [ErrorResult] a reply with another code, [Progress] the message
 * of a request that did not complete.
 */
sealed class Resource<out T>

class Failure<out T>(val code: Int, val message: String, val viewState: T?) : Resource<T>()

class ErrorResult(val code: Int, val message: String) : Resource<Nothing>()

class Progress(val message: String) : Resource<Nothing>()
