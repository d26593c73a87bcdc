/*
 * Runs the startup repository's flow directly against the Backend rule and collects every
 * DataState it emits. The tests check first-run storage into CacheLongTerm, which start action is
 * chosen, the use of the cache while the server is down, when a later run fetches again, and the
 * tablet-only refusal. local is shared within a test, so the stored check value and version code
 * can be changed between runs.
 */
package it.app24h.startup.data

import com.evvevia.industries24h.Backend
import com.evvevia.industries24h.MainApplication
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import it.app24h.startup.data.source.local.StartupLocalDataSourceImpl
import it.app24h.startup.data.source.remote.StartupRemoteDataSourceImpl
import it.app24h.startup.domain.DataState
import it.app24h.startup.domain.StartupError
import it.zenvetra.datamodel24h.DoAction.ActionType
import it.zenvetra.datamodel24h.Structure
import it.zenvetra.datamodel24h.memory.CacheLongTerm
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupRepositoryImplTest {

    @get:Rule
    val backend = Backend()

    /**
     * app and data are getters, so each use reads the current application and cache; local is lazy
     * and is built once per test instance.
     */
    private val app get() = MainApplication.getApplication()
    private val local by lazy { StartupLocalDataSourceImpl(app) }
    private val data get() = CacheLongTerm.get(app)

    /**
     * runBlocking collects the whole flow, so start returns only after the final state has been
     * emitted.
     */
    private fun start(): List<DataState> = runBlocking {
        StartupRepositoryImpl(app, local, StartupRemoteDataSourceImpl(app)).start().toList()
    }

    private fun lastState() = start().last()

    @Test
    fun firstRunStoresTheDataAndOpensTheDashboard() {
        backend.start()
        val states = start()
        assertEquals(DataState.Loading, states[0])
        // Exactly two states are expected: Loading, then a Success that forces the dashboard to
        // open.
        assertTrue((states[1] as DataState.Success).forceOpenDashboard)
        assertEquals(ActionType.OPENDASHBOARD, (states[1] as DataState.Success).action.type)
        assertEquals(2, states.size)
        assertEquals("Industries 24h", data.structure.name)
        assertEquals(2, data.dashboard.items.size)
        assertTrue(data.advOverlays.hasAdvOverlays())
        assertEquals(1, data.numAppStarted)
    }

    @Test
    fun theStructureStartActionWins() {
        backend.edit("structure.json") {
            // An onStart action in the structure must win over the dashboard, and the orientation
            // must pass through to the Success state.
            it.add("onStart", JsonParser.parseString("{type:'OPENURL', params:{url:'https://example.org'}}"))
            it.addProperty("orientation", "PORTRAIT")
        }.start()
        val success = lastState() as DataState.Success
        assertEquals(ActionType.OPENURL, success.action.type)
        assertEquals(false, success.forceOpenDashboard)
        assertEquals(Structure.Orientation.PORTRAIT, success.orientation)
    }

    @Test
    fun aSingleDashboardItemRunsWithoutProgressAndNoneIsAnError() {
        backend.edit("dashboard.json") { it.getAsJsonArray("items").remove(1) }.start()
        val success = lastState() as DataState.Success
        assertEquals(ActionType.OPENPAGER, success.action.type)
        assertTrue(success.action.params.forceNoProgress)

        backend.edit("dashboard.json") { it.add("items", JsonArray()) }
        // Lowering the stored check value to 0 makes the next start fetch the edited dashboard
        // again, and an empty item list must give the GENERIC error.
        local.setCheckCache(0)
        assertEquals(DataState.Error(StartupError.GENERIC), lastState())
    }

    @Test
    fun theCacheServesWhileTheServerIsDownAndNothingIsAnError() {
        // With no server and no cache, the flow gives Loading then GENERIC. After one successful
        // start, a start with the server stopped succeeds from the cache.
        assertEquals(listOf(DataState.Loading, DataState.Error(StartupError.GENERIC)), start())
        backend.start()
        start()
        backend.stop()
        assertTrue(lastState() is DataState.Success)
    }

    @Test
    fun onlyANewerServerUpdateOrAppVersionRefetches() {
        backend.start()
        start()
        // Version code 1 and check value 100 match the server, so the edited dashboard is ignored
        // and 2 items remain. lastUpdate 101 fetches again and leaves 1 item, and version code 0
        // then fetches the empty list.
        local.setLastVersionCode(1)
        local.setCheckCache(100)
        backend.edit("dashboard.json") { it.getAsJsonArray("items").remove(1) }
        start()
        assertEquals("equal lastUpdate keeps the cache", 2, data.dashboard.items.size)

        backend.edit("lastUpdate.json") { it.addProperty("lastUpdate", 101) }
        start()
        assertEquals(1, data.dashboard.items.size)

        backend.edit("dashboard.json") { it.add("items", JsonArray()) }
        local.setLastVersionCode(0)
        start()
        assertEquals("a newer app version refetches", 0, data.dashboard.items.size)
    }

    @Test
    fun aTabletOnlyStructureRefusesPhones() {
        backend.edit("structure.json") { it.addProperty("deviceSupport", "TABLET") }.start()
        assertEquals(DataState.Error(StartupError.ONLY_FOR_TABLET), lastState())
    }
}
