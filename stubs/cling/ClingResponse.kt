/*
 * Stand-in for the DLNA library's control response: what a renderer action returned, or why it
 * failed.
 */
package cling

class ClingResponse<T>(val data: T?, val message: String? = null)
