/*
 * Exposes one week's update video list to observers as LiveData of a Resource, built by the
 * inherited request helper.
 */
package app.auth.vm

import androidx.lifecycle.LiveData
import app.api.VideoListApi
import base.BaseViewModel
import resource.Resource
import com.welmerel.cartoon.data.http.schedule.UpdateVideoList

class ScheduleVM : BaseViewModel() {

    /**
     * Passes week, start and size to the API unchanged.
     */
    fun dailySchedule(week: Int, start: String, size: Int): LiveData<Resource<UpdateVideoList>> =
        request { VideoListApi.getUpdateVideoList(week, start, size) }
}
