/*
 * Implements the startup remote source by passing each call straight to the application's
 * retrofitService, with no caching, mapping or error handling here, so any exception from the
 * service reaches the caller unchanged.
 */
package it.app24h.startup.data.source.remote

import com.evvevia.industries24h.MainApplication
import it.zenvetra.datamodel24h.AdvOverlays
import it.zenvetra.datamodel24h.Dashboard
import it.zenvetra.datamodel24h.Structure
import it.zenvetra.service24h.retrofit.service.ServiceException
import javax.inject.Inject

class StartupRemoteDataSourceImpl @Inject constructor(
    private val application: MainApplication
) : StartupRemoteDataSource {
    override suspend fun getStructure(): Structure = application.retrofitService.appInit()
    override suspend fun getDashboard(url: String) : Dashboard = application.retrofitService.getDashboard(url)
    /**
     * A null overlays result from the service is returned as is.
     */
    override suspend fun getAdvOverlays(url: String): AdvOverlays? = application.retrofitService.getAdvOverlays(url)
    @Throws(ServiceException::class)
    override suspend fun checkCache(): Long = application.retrofitService.lastUpdate
}
