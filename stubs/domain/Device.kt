/*
 * Stand-in for the DLNA library's device wrapper interface: a device as the app's lists hold it.
 */
package domain

interface Device<T> {
    val device: T
}
