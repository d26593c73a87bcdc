/*
 * Declares the suspending remote calls used at startup: fetching structure, dashboard and overlay
 * data by URL, and reading a last-update value as a Long.
 */
package it.app24h.startup.data.source.remote

import it.zenvetra.datamodel24h.AdvOverlays
import it.zenvetra.datamodel24h.Dashboard
import it.zenvetra.datamodel24h.Structure
import it.zenvetra.service24h.retrofit.service.ServiceException

interface StartupRemoteDataSource {
    suspend fun getStructure() : Structure

    suspend fun getDashboard(url : String) : Dashboard

    /**
     * Lets Java callers see ServiceException as a checked exception.
     */
    @Throws(ServiceException::class)
    suspend fun checkCache() : Long

    suspend fun getAdvOverlays(url: String): AdvOverlays?
}
