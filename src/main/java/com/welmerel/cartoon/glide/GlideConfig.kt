/*
 * Sets up Glide when it starts. applyOptions prepares a "glide" folder in the app's cache
 * directory and uses it for a size-capped LRU disk cache. It raises the computed memory cache and
 * bitmap pool sizes by 20% and limits logging to errors.
 */
package com.welmerel.cartoon.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.File

class GlideConfig:AppGlideModule() {
    companion object {
        /**
         * 1024 × 1024 × 256 = 268,435,456 bytes.
         */
        private const val DISK_CACHE_SIZE: Long = 1024L * 1024 * 256 // 256M
    }

    fun createDiskCacheFactory(diskCacheFile: File): DiskCache {
        return DiskLruCacheWrapper.create(diskCacheFile, DISK_CACHE_SIZE)
    }

    @Override
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val diskCacheFile = File(context.cacheDir, "glide")
        // A plain file at this path would make mkdirs fail, so it is deleted first.
        if(diskCacheFile.exists() && diskCacheFile.isFile) {
            diskCacheFile.delete()
        }
        if(!diskCacheFile.exists()) {
            diskCacheFile.mkdirs()
        }
        // The lambda runs only when Glide builds its disk cache, not during this call.
        builder.setDiskCache { createDiskCacheFactory(diskCacheFile) }
        val calculator =
            MemorySizeCalculator.Builder(context).build()
        val memoryCacheSize: Int = calculator.memoryCacheSize
        val bitmapPoolSize: Int = calculator.bitmapPoolSize
        // For example, a computed size of 100,000,000 bytes becomes 120,000,000; toLong truncates
        // any fractional part.
        builder.setMemoryCache(LruResourceCache((memoryCacheSize * 1.2).toLong()))
        builder.setBitmapPool(LruBitmapPool((bitmapPoolSize * 1.2).toLong()))
        builder.setDefaultRequestOptions(RequestOptions())
        builder.setLogLevel(Log.ERROR)
    }

    @Override
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

    }
    @Override
    override fun isManifestParsingEnabled(): Boolean {
        // Returning false stops Glide from looking for modules declared in the manifest.
        return false
    }

}
