/*
 * Keeps one in-memory CommonConfig, seeded from CommonConfigStore when the object is first used
 * and replaced by each successful ConfigApi fetch, which is also saved back to the store. Until a
 * value exists, getCommonConfig returns null and isCommentEnabled returns false.
 */
package app.config

import app.api.ConfigApi
import app.prefs.CommonConfigStore
import com.welmerel.cartoon.data.http.common.CommonConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 公共配置管理器
 *
 * 负责加载和管理后端返回的公共配置，包括评论开关等。
 */
object CommonConfigManager {
    // 初始化时从 ConfigStore 读取已保存的配置，可能为 null
    private var config: CommonConfig? = CommonConfigStore.commonConfig

    /**
     * 从后端拉取配置。成功后更新并保存配置。
     */
    fun loadCommonConfig() {
        // Returns at once, because the fetch runs on an IO coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response = ConfigApi.getCommonConfig()
                if (response.isSuccess) {
                    // A success with null data throws here, is caught below and leaves the old
                    // config.
                    setConfig(response.data!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 直接设置本地公共配置数据。
     */
    private fun setConfig(cfg: CommonConfig) {
        config = cfg
        // 同步保存到 ConfigStore
        CommonConfigStore.commonConfig = cfg
    }

    fun getCommonConfig(): CommonConfig? = config

    /**
     * 评论功能是否启用。当配置尚未获取时，默认返回 false。
     */
    val isCommentEnabled: Boolean
        get() = getCommonConfig()?.isCommentOpen ?: false
}
