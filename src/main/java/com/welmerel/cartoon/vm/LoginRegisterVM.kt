package com.welmerel.cartoon.vm

import androidx.lifecycle.LiveData
import app.api.ApiService
import com.cartoon.http.response.Resource
import com.welmerel.cartoon.base.BaseViewModel
import com.welmerel.cartoon.data.http.LoginUser

class LoginRegisterVM : BaseViewModel() {

    /**
     * confirmPassword is never compared with password here; both are passed to the server
     * unchanged.
     */
    fun register(
        email: String,
        password: String,
        confirmPassword: String
    ): LiveData<Resource<LoginUser>> {
        return request {
            ApiService.instance.register(email, password, confirmPassword)
        }
    }

    fun login(
        email: String,
        password: String,
    ): LiveData<Resource<LoginUser>> {
        return request {
            ApiService.instance.login( email, password)
        }
    }

    /**
     * Takes no credentials, so it depends on state already held by ApiService.instance.
     */
    fun autoLogin(): LiveData<Resource<LoginUser>> {
        return request {
            ApiService.instance.autoLogin()
        }
    }
}
