/*
 * Implements StartupLocalDataSource by forwarding each call to one CacheLongTerm taken from the
 * injected application at construction. It holds no state of its own, and Kotlin property syntax
 * reads the cache's Java getters.
 */
package it.app24h.startup.data.source.local

import com.evvevia.industries24h.MainApplication
import it.zenvetra.datamodel24h.AdvOverlays
import it.zenvetra.datamodel24h.Dashboard
import it.zenvetra.datamodel24h.Structure
import it.zenvetra.datamodel24h.memory.CacheLongTerm
import javax.inject.Inject

/**
 * Keeps the startup data and counters in the app's long-term cache.
 */
class StartupLocalDataSourceImpl @Inject constructor(
    application: MainApplication
) : StartupLocalDataSource {
    /**
     * Fetched once, so every call on this instance uses the same cache object.
     */
    private val cache = CacheLongTerm.get(application)

    override fun updateLastUpdateCacheTime() = cache.updateLastUpdateCacheTime()
    override fun incrementNumAppStarted() = cache.incrementNumAppStarted()
    override fun appCacheBuilt(): Boolean = cache.appCacheBuilt()
    override fun getStructure(): Structure? = cache.structure
    override fun setStructure(structure: Structure) = cache.setStructure(structure)
    override fun setDashboard(dashboard: Dashboard) = cache.setDashboard(dashboard)
    override fun setAdvOverlays(advOverlays: AdvOverlays) = cache.setAdvOverlays(advOverlays)
    override fun getLastVersionCode(): Long? = cache.lastVersionCode
    override fun setLastVersionCode(versionCode: Long) = cache.setLastVersionCode(versionCode)
    override fun getCheckCache(): Long? = cache.checkCache
    override fun setCheckCache(serverLastUpdate: Long) = cache.setCheckCache(serverLastUpdate)
}
