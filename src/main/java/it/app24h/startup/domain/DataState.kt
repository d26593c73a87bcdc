/*
 * States of the startup flow: Loading, Error with its StartupError, or Success carrying the action
 * to run, whether to force the dashboard open, and the screen orientation.
 */
package it.app24h.startup.domain

import it.zenvetra.datamodel24h.DoAction
import it.zenvetra.datamodel24h.Structure

sealed class DataState {
    object Loading : DataState()
    data class Error(val error: StartupError) : DataState()
    data class Success(
        val action: DoAction,
        val forceOpenDashboard: Boolean,
        val orientation: Structure.Orientation
    ) : DataState()
}
