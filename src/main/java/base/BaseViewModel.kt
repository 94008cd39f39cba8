/*
 * Base for view models that turn one suspend API call into a LiveData holding its outcome.
 */
package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cartoon.http.response.ResponseResult
import kotlinx.coroutines.launch
import resource.ErrorResult
import resource.Success
import resource.Failure
import resource.Resource

open class BaseViewModel : ViewModel() {

    /**
     * Runs block in viewModelScope and posts one Resource: the reply with its data on success, an
     * ErrorResult for another code, a Failure with the message when the call throws.
     */
    fun <T> request(block: suspend () -> ResponseResult<T>): LiveData<Resource<T>> {
        // A fresh LiveData per call, returned before block runs, so observers get nothing until
        // the result is set.
        val result = MutableLiveData<Resource<T>>()
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly rather than
            // posted.
            result.value = try {
                val response = block()
                if (response.isSuccess) Success(response.code, response.msg, response.data)
                else ErrorResult(response.code, response.msg)
            } catch (e: Exception) {
                Failure(e.message ?: e.toString())
            }
        }
        return result
    }
}
