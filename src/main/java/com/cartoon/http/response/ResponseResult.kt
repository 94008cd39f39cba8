/*
 * The common API reply wrapper that BaseViewModel.request sorts into its outcomes.
 */
package com.cartoon.http.response

/**
 * The reply every API call decodes into: code, msg and data. Only code 200 is a success; other
 * codes carry the server's message (100002: the login is no longer valid).
 */
class ResponseResult<T>(val code: Int, val msg: String, val data: T?) {

    val isSuccess: Boolean get() = code == SUCCESS

    companion object {
        /**
         * The only code isSuccess accepts.
         */
        const val SUCCESS = 200
    }
}
