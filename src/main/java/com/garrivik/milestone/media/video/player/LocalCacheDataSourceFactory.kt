package com.garrivik.milestone.media.video.player

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.utils.Logger
import java.io.File
import java.lang.ref.WeakReference

/**
 * Local cache data source factory for caching the media data being streamed
 * from server to file system. This is to optimise on the amount of TOTAL data downloaded for the
 * respective URLs. It also helps in playing visually visited contents again. Once the local cache
 * is full, the media data is replaced by caching most recent played video data.
 *
 */
@Suppress(
    "MemberVisibilityCanBePrivate",
    "MemberVisibilityCanBePrivate",
    "LocalVariableName", "PrivatePropertyName"
)
class LocalCacheDataSourceFactory private constructor(context: Context) : DataSource.Factory {
    /**
     * Size at which CacheDataSink splits a download into separate cache files: 5 * 1024 * 1024 =
     * 5,242,880 bytes, so a 12 MB video is stored as three files.
     */
    private val MAX_FILE_SIZE = (5 * 1024 * 1024).toLong() //5Mb
    /**
     * Total cache budget of 104,857,600 bytes; once it is exceeded, the evictor removes the least
     * recently used cached spans first.
     */
    private val MAX_CACHE_SIZE = (100 * 1024 * 1024).toLong() //100Mb

    private val mCtx: Context?
    private val defaultDataSourceFactory: DefaultDataSourceFactory
    private val simpleCache: SimpleCache
    private val evict: LeastRecentlyUsedCacheEvictor


    /**
     * Creates a cache data source which reads from the local cache file when available, and
     * otherwise reads from the upstream source while writing the received data into the cache.
     *
     * @return cache data source
     */
    override fun createDataSource(): DataSource {
        // Cached spans are read through FileDataSource, and misses go upstream while being written
        // through the sink. On a cache read error, the cache is bypassed for the rest of that
        // request.
        return CacheDataSource(
            simpleCache,
            defaultDataSourceFactory.createDataSource(),
            FileDataSource(),
            CacheDataSink(simpleCache, MAX_FILE_SIZE),
            CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            object : CacheDataSource.EventListener {
                override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                    Logger.d("onCachedBytesRead")
                }

                override fun onCacheIgnored(reason: Int) {
                    Logger.d("onCachedBytesRead")
                }
            }
        )
    }

    companion object {
        private var sMLocalCacheDataSourceFactory: LocalCacheDataSourceFactory? = null
        var exoDatabaseProvider: ExoDatabaseProvider? = null

        /**
         * Releases the current cache and drops the reference. The next getInstance builds a new
         * instance, which runs the delete below and opens a new SimpleCache.
         */
        fun clear() {
            if (sMLocalCacheDataSourceFactory != null) {
                sMLocalCacheDataSourceFactory!!.simpleCache.release()
                sMLocalCacheDataSourceFactory = null
            }
        }

        /**
         * The context only matters on the first call; later calls return the existing instance. If
         * both the argument and AppHolder's context are null, the first call throws.
         */
        @JvmStatic
        fun getInstance(context: Context?): LocalCacheDataSourceFactory {
            val ctx: Context?
            ctx = context ?: AppHolder.getContext()
            if (sMLocalCacheDataSourceFactory == null) {
                sMLocalCacheDataSourceFactory = LocalCacheDataSourceFactory(ctx!!)
            }
            return sMLocalCacheDataSourceFactory as LocalCacheDataSourceFactory
        }
    }

    /**
     * Default constructor just takes in a context, which is used to create the cache object
     * for internal cache file location
     */
    init {
        // The application context is used, so the singleton never retains an Activity.
        val appCtx = context.applicationContext
        val wr = WeakReference(appCtx)
        mCtx = wr.get()
        if (mCtx != null) {
            // Built before SimpleCache, which needs it. Each new instance replaces the shared
            // provider.
            exoDatabaseProvider = ExoDatabaseProvider(mCtx)
        }
        if (mCtx != null && mCtx.cacheDir != null) {
            SimpleCache.delete(File(mCtx.cacheDir, "media"), exoDatabaseProvider)
        }


        // We use a common user agent we build for all sub-sequent requests - in our case we use
        // a common UA for all playback, but we can create multiple instances focused for each
        // use case
        val userAgent: String = Util.getUserAgent(
            AppHolder.getContext(),
            "mediaPlayerSample"
        )

        defaultDataSourceFactory = DefaultDataSourceFactory(
            mCtx!!, DefaultBandwidthMeter(),
            DefaultHttpDataSourceFactory(userAgent)
        )

        evict = LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE)
        // Stored under cacheDir/media. The !! throws if no provider was created because the
        // context was null.
        simpleCache = SimpleCache(
            File(context.cacheDir, "media"), evict,
            exoDatabaseProvider!!
        )

    }
}
