/*
 * Runs app startup as a flow of DataState values. It records the launch locally, decides whether
 * the cached structure, dashboard and ad overlays must be fetched again, and then picks the first
 * action to open from whatever is cached. The local data source holds the shared state: cache
 * time, start count, last version code and last server update. appNeedReset both reads and writes
 * that state. Loading is always emitted first, usually followed by one Success or Error; if the
 * cache is built but getStructure() returns null, nothing follows Loading.
 */
package it.app24h.startup.data

import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evvevia.industries24h.AppFont
import com.evvevia.industries24h.MainApplication
import com.evvevia.industries24h.utils24h.Share24hUtils
import it.app24h.startup.data.source.local.StartupLocalDataSource
import it.app24h.startup.data.source.remote.StartupRemoteDataSource
import it.app24h.startup.domain.DataState
import it.app24h.startup.domain.StartupError
import it.app24h.startup.domain.StartupRepository
import it.zenvetra.datamodel24h.AdvOverlays
import it.zenvetra.datamodel24h.DoAction
import it.zenvetra.datamodel24h.Structure
import it.zenvetra.service24h.retrofit.service.ServiceException
import it.zenvetra.smartisutilities.DisplayUtils
import it.zenvetra.smartisutilities.LogUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class StartupRepositoryImpl @Inject constructor(
    private val application: MainApplication,
    private val localDataSource: StartupLocalDataSource,
    private val remoteDataSource: StartupRemoteDataSource
) : StartupRepository {

    /**
     * A failure in local bookkeeping ends the flow with a GENERIC error before any network call is
     * made.
     */
    override suspend fun start(): Flow<DataState> = flow {
        emit(DataState.Loading)
        try {
            localDataSource.updateLastUpdateCacheTime()
            localDataSource.incrementNumAppStarted()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.log(TAG, "App cannot start")
            FirebaseCrashlytics.getInstance().log("App cannot start")
            emit(DataState.Error(StartupError.GENERIC))
            return@flow
        }
        try {
            withContext(Dispatchers.IO) {
                LogUtils.log(TAG, "Asking for remote cache")
                // Stays null when checkCache throws, and the check below treats null as "keep the
                // existing cache".
                var remoteCacheTime: Long? = null
                try {
                    remoteCacheTime = remoteDataSource.checkCache()
                } catch (e: Exception) {
                    LogUtils.log(TAG, "Remote Cache error")
                    FirebaseCrashlytics.getInstance().log("Remote Cache error")
                    e.printStackTrace()
                }
                // A built cache is kept when the server can't be reached, and it is refetched when
                // appNeedReset is true or no cache exists yet.
                if (localDataSource.appCacheBuilt() && (remoteCacheTime == null || !appNeedReset(remoteCacheTime))) {
                    return@withContext
                }
                // The structure is fetched first because the dashboard and overlay URLs come from
                // it. If a later call throws, the pieces already stored are kept, and the
                // exception is only logged by the outer catch.
                val structure = remoteDataSource.getStructure()
                localDataSource.setStructure(structure)

                val dashboard = remoteDataSource.getDashboard(structure.urlDashboard)
                localDataSource.setDashboard(dashboard)

                val overlay = remoteDataSource.getAdvOverlays(structure.urlAdv)
                // A null overlay response is stored as an empty AdvOverlays, so an overlay value
                // is still written.
                localDataSource.setAdvOverlays(overlay ?: AdvOverlays())
            }
        } catch (e: Exception) {
            LogUtils.log(TAG, "Remote startup apis")
            FirebaseCrashlytics.getInstance().log("Remote startup apis")
            e.printStackTrace()
        }
        try {
            // This is checked again after the remote step, so a first launch with no reachable
            // server ends with a GENERIC error.
            if (localDataSource.appCacheBuilt()) {
                localDataSource.getStructure()?.let { structure ->
                    updateFonts(structure)
                    // The device check runs before the banner download and action choice, so a
                    // refused device gets only the error.
                    val deviceTypeError = isAllowDevice(structure)
                    deviceTypeError?.let {
                        emit(DataState.Error(it))
                    } ?: run {
                        asyncDownSocialBanner()
                        // The structure's onStart action wins. Otherwise an action is taken from
                        // the dashboard with forceOpenDashboard set. If neither exists, the result
                        // is an error.
                        structure.onStart?.let {
                            emit(DataState.Success(it, false, structure.orientation))
                        } ?: getMainDoAction()?.let {
                            emit(
                                DataState.Success(
                                    it,
                                    forceOpenDashboard = true,
                                    orientation = structure.orientation
                                )
                            )
                        } ?: run {
                            emit(DataState.Error(StartupError.GENERIC))
                        }
                    }
                }
            } else emit(DataState.Error(StartupError.GENERIC))
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.log(TAG, "App cannot start")
            FirebaseCrashlytics.getInstance().log("App cannot start")
            emit(DataState.Error(StartupError.GENERIC))
        }
    }

    private fun updateFonts(structure: Structure) {
        AppFont.setDefaultFont(
            MainApplication.getApplication(),
            structure.grafixProperties.fontNormalName,
            structure.grafixProperties.fontBoldName
        )
    }

    private fun isAllowDevice(structure: Structure): StartupError? {
        val requestedSupport: Structure.DeviceSupport = structure.deviceSupport
        // A phone-only structure refuses tablets, a tablet-only one refuses phones, ALL allows both.
        return when (requestedSupport) {
            // For example, a SMARTPHONE structure on a device that isTablet reports as a tablet
            // yields ONLY_FOR_SMARTPHONE.
            Structure.DeviceSupport.SMARTPHONE -> if (DisplayUtils.isTablet(application)) StartupError.ONLY_FOR_SMARTPHONE else null
            Structure.DeviceSupport.TABLET -> if (!DisplayUtils.isTablet(application)) StartupError.ONLY_FOR_TABLET else null
            else -> null
        }
    }

    private fun asyncDownSocialBanner() {
        // Reads the structure held by the application service, not the one loaded from
        // localDataSource in start().
        val structure = MainApplication.getService().data.structure
        val shareBanner = structure.shareBanner24h
        // Only a value of exactly 1 triggers saving both the Facebook banner and the general
        // banner picture.
        if (shareBanner != null && shareBanner == 1) {
            Share24hUtils.checkAndSaveShareImage(
                application,
                Share24hUtils.getBannerPictureFacebook(application)
            )
            Share24hUtils.checkAndSaveShareImage(application, Share24hUtils.getBannerPicture(application))
        }
    }

    private fun getMainDoAction(): DoAction? {
        val dashboard = MainApplication.getService().data.dashboard
        val nitems = dashboard.items.size
        var action: DoAction? = null
        // With 3 items the dashboard itself is opened. With 1 item that item's own action is used.
        // With 0 items the result is null, and start() emits GENERIC.
        if (nitems > 1) {
            action = DoAction(DoAction.ActionType.OPENDASHBOARD)
        } else if (nitems == 1) {
            action = dashboard.items[0].doAction
            // This changes the params of the item's action object in place rather than on a copy.
            action.params.forceNoProgress = true
        }
        return action
    }

    /**
     * A newer app version takes priority. For example, stored 41 and current 42 stores 42 and
     * returns true without comparing server times.
     */
    private fun appNeedReset(serverLastUpdate: Long): Boolean {
        var forceAppUpdate = false
        var forceCacheUpdate = false

        val lastKnownAppVersion = localDataSource.getLastVersionCode()
        val currentAppVersion = versionCode

        if (lastKnownAppVersion == null || lastKnownAppVersion < currentAppVersion) {
            localDataSource.setLastVersionCode(currentAppVersion)
            forceAppUpdate = true
        } else {
            val lastKnownServerUpdate = localDataSource.getCheckCache()
            try {
                // For example, stored 1000 and server 1500 stores 1500 and returns true. Equal
                // values return false, so the cache is kept.
                if (lastKnownServerUpdate == null || lastKnownServerUpdate < serverLastUpdate) {
                    localDataSource.setCheckCache(serverLastUpdate)
                    forceCacheUpdate = true
                }
            } catch (ex: ServiceException) {
                ex.printStackTrace()
                forceCacheUpdate = true
            }
        }
        return forceAppUpdate || forceCacheUpdate
    }

    /**
     * From Android P onward the long version code is read; older releases widen the int
     * versionCode.
     */
    private val versionCode: Long
        get() = application.packageManager.getPackageInfo(application.packageName, 0)
            .let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong() }

    companion object {
        /**
         * The tag shared by every LogUtils call in this class.
         */
        const val TAG = "StartupLog"
    }
}
