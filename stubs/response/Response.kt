/*
 * Stand-in for the DLNA library's query response: the data a renderer answered, or why it did not.
 */
package response

open class Response<T>(val data: T?, val message: String? = null)
