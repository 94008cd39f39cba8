/*
 * Exposes registration, login and automatic login to the UI: each method hands one ApiService call
 * to the request helper inherited from BaseViewModel and returns the LiveData of Resource of
 * LoginUser that it gives back.
 */
package com.welmerel.cartoon.vm

import androidx.lifecycle.LiveData
import app.api.ApiService
import resource.Resource
import base.BaseViewModel
import com.welmerel.cartoon.data.http.LoginUser

class LoginRegisterVM : BaseViewModel() {

    /**
     * confirmPassword is passed through as given; nothing here compares it with password.
     */
    fun register(
        email: String,
        password: String,
        confirmPassword: String
    ): LiveData<Resource<LoginUser>> {
        return request {
            ApiService.register(email, password, confirmPassword)
        }
    }

    fun login(
        email: String,
        password: String,
    ): LiveData<Resource<LoginUser>> {
        return request {
            ApiService.login( email, password)
        }
    }

    /**
     * Takes no credentials: the stored session's token goes with every request.
     */
    fun autoLogin(): LiveData<Resource<LoginUser>> {
        return request {
            ApiService.autoLogin()
        }
    }
}
