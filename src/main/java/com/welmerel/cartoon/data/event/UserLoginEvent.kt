/*
 * Holds one LoginUser; the event carries nothing else and does nothing.
 */
package com.welmerel.cartoon.data.event

import com.welmerel.cartoon.data.http.LoginUser

class UserLoginEvent(val loginUser: LoginUser)
