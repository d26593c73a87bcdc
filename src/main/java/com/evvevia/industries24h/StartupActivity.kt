/*
 * Launcher screen that builds the startup repository from local and remote sources and follows its
 * stream of states on the main thread. Loading shows the progress dialog. An error shows a message
 * whose button closes the screen. Success registers this screen with ActionManager, runs the
 * returned action and finishes. The coroutine scope lives as long as the activity.
 */
package com.evvevia.industries24h

import android.os.Bundle
import com.evvevia.industries24h.actions.ActionManager
import it.app24h.startup.data.StartupRepositoryImpl
import it.app24h.startup.data.source.local.StartupLocalDataSourceImpl
import it.app24h.startup.data.source.remote.StartupRemoteDataSourceImpl
import it.app24h.startup.domain.DataState
import it.app24h.startup.domain.StartupError
import it.zenvetra.smartisutilities.EvveviaUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The launcher: runs the startup flow, then hands its action to ActionManager.
 */
class StartupActivity : BaseActivity() {

    /**
     * Main-thread scope, so collected states can touch views directly; cancelled in onDestroy.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = application as MainApplication
        val repository = StartupRepositoryImpl(
            application,
            StartupLocalDataSourceImpl(application),
            StartupRemoteDataSourceImpl(application)
        )
        scope.launch {
            repository.start().collect { state ->
                showProgress(state is DataState.Loading)
                when (state) {
                    is DataState.Error -> EvveviaUtils.showMessageDialog(
                        this@StartupActivity, getString(R.string.error), getString(errorMessage(state.error))
                    ) { _, _ -> finish() }
                    is DataState.Success -> {
                        // Registration comes first, so the action opens its screen from this
                        // activity and any executor left by a previous screen is dropped; finish
                        // then removes the launcher from the back stack.
                        ActionManager.getInstance(this@StartupActivity).registerActivity(this@StartupActivity)
                        ActionManager.getInstance(this@StartupActivity).execute(state.action)
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * An exhaustive when over StartupError, so a new error value fails to compile until it is
     * given a message.
     */
    private fun errorMessage(error: StartupError) = when (error) {
        StartupError.ONLY_FOR_SMARTPHONE -> R.string.only_for_smartphone
        StartupError.ONLY_FOR_TABLET -> R.string.only_for_tablet
        StartupError.GENERIC -> R.string.generic_error
    }

    override fun onDestroy() {
        // Stops the collection, so no later state reaches a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }
}
