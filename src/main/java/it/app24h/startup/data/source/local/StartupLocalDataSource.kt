/*
 * Local storage used at startup: the start counter, the cache update time, whether the cache is
 * built, the structure, dashboard and overlays, the last version code and a server last-update
 * value.
 */
package it.app24h.startup.data.source.local

import it.zenvetra.datamodel24h.AdvOverlays
import it.zenvetra.datamodel24h.Dashboard
import it.zenvetra.datamodel24h.Structure

interface StartupLocalDataSource {
    fun updateLastUpdateCacheTime()
    fun incrementNumAppStarted()
    fun appCacheBuilt(): Boolean
    fun getStructure(): Structure?
    fun setStructure(structure: Structure)
    fun setDashboard(dashboard: Dashboard)
    fun setAdvOverlays(advOverlays: AdvOverlays)
    fun getLastVersionCode(): Long?
    fun setLastVersionCode(versionCode: Long)
    fun getCheckCache(): Long?
    fun setCheckCache(serverLastUpdate: Long)
}
