/*
 * Sends a share report for a given share type.
 */
package app.auth.vm

import androidx.lifecycle.LiveData
import app.api.ShareApi
import base.BaseViewModel
import resource.Resource

class ShareVM : BaseViewModel() {

    /**
     * The Unit result means only the Resource state is observed.
     */
    fun shareReport(shareType: ShareApi.ShareType): LiveData<Resource<Unit>> = request {
        ShareApi.getShareReport(shareType)
    }
}
