/*
 * Offers two update checks, one for video update info and one for app version info, each handing a
 * single repository call to the inherited request helper and returning its Resource as LiveData.
 */
package vm

import androidx.lifecycle.LiveData
import base.BaseViewModel
import com.welmerel.cartoon.data.http.common.VersionUpdate
import com.welmerel.cartoon.data.http.videodetail.VideoUpdateInfo
import app.api.ConfigApi as CommonRepository
import api.VideoApi as VideoRepository
import resource.Resource

class MainVM : BaseViewModel() {

    fun videoUpdateCheck(): LiveData<Resource<VideoUpdateInfo>> {
        return request {
            VideoRepository.getVideoUpdateInfo()
        };
    }

    fun versionCheck(): LiveData<Resource<VersionUpdate>> {
        return request {
            CommonRepository.getVersionUpdate()
        };
    }
}
