/*
 * Loads a page of the collection list and toggles a video's collected state, each by handing one
 * repository call to the inherited request helper.
 */
package vm

import androidx.lifecycle.LiveData
import base.BaseViewModel
import com.welmerel.cartoon.data.http.collection.CollectionList
import repository.CollectionRepository
import resource.Resource

class MyCollectionVM: BaseViewModel() {
    fun loadMyCollection(start: String, size: Int): LiveData<Resource<CollectionList>>{
        return request { CollectionRepository.getMyCollection(start, size) }
    }
    /**
     * The type value passes through unchanged, so the repository decides whether it collects or
     * cancels.
     */
    fun collectOrCancel(videoId: String, type: Int): LiveData<Resource<Unit>>{
        return request { CollectionRepository.collectOrCancelVideo(videoId, type) }
    }
}
