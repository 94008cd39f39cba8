/*
 * Carries no data; the event type alone is the whole message.
 */
package com.welmerel.cartoon.data.event

class UserLogoutEvent
