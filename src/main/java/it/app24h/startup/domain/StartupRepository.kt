/*
 * start gives a Flow of DataState values; being suspend, it must be called from a coroutine.
 */
package it.app24h.startup.domain

import kotlinx.coroutines.flow.Flow

interface StartupRepository {
    suspend fun start(): Flow<DataState>
}
