/*
 * Drives the real MainActivity through Compose semantics against the local API server. The tests
 * cover reading the board, refreshing and filtering it, searching for and adding a station, and
 * editing and deleting saved stops. They rely on the two stops seeded on first start:
 * Johann-Clanze-Straße at 3 minutes and Harras at 12. count finds nodes by exact text or by
 * substring, and waitFor blocks up to ten seconds until a text appears.
 */
package com.example

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import android.os.Looper
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.ViewModelProvider
import com.example.ui.viewmodel.MvgViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class MainActivityTest {
    init {
        StandIn.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun count(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().size

    /**
     * Waits for at least one node with exactly this text, so a substring match never satisfies it.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { count(text) > 0 }

    @Test
    fun boardListsDeparturesOfTheSavedStopsWithMinutesLeft() {
        waitFor("Aidenbachstraße")
        // The view model's timer refreshes every 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor("Wolfratshausen")
        // Rows show transport type and stop name joined by a middle dot, so these counts are
        // departures per stop: 6 for the first seeded stop and 3 for Harras.
        assertEquals(6, count("BUS · Johann-Clanze-Straße"))
        assertEquals(3, count("UBAHN · Harras"))
        assertEquals(3, count("scheduled"))
        // Each of the 9 rows has at least one text with " min", the minutes left, so the count
        // must be at least 9.
        assert(count(" min", substring = true) >= 9)
    }

    @Test
    fun refreshOneStopOrAllAndHideUnreachable() {
        waitFor("Aidenbachstraße")
        // Without a factory, the provider returns the instance already in the activity's store,
        // which is the one the screen uses.
        val viewModel = ViewModelProvider(compose.activity)[MvgViewModel::class.java]
        val updated = viewModel.lastUpdatedMillis.value
        // The LazyColumn is the node with a scroll-to-index action. Swiping down on it starts a
        // pull to refresh, which must raise lastUpdatedMillis and end with isRefreshing false.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        compose.waitUntil(10_000) {
            count("Wolfratshausen") > 0 && viewModel.lastUpdatedMillis.value > updated && !viewModel.isRefreshing.value
        }

        // Choosing the Harras chip, with its 12-minute walk, leaves only Harras departures, some
        // of which are shown as not reachable.
        compose.onNodeWithText("Harras").performClick()
        waitFor("Wolfratshausen")
        assertEquals(0, count("Aidenbachstraße"))
        assert(count("Not reachable on foot") > 0)
        // Turning on the Hide unreachable switch removes those rows and leaves rows with a
        // leave-within countdown.
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { count("Not reachable on foot") == 0 }
        assert(count("Leave within", substring = true) > 0)
        compose.onNodeWithText("All stops").performClick()
        waitFor("Aidenbachstraße")
    }

    @Test
    fun searchAndAddAStationWithAWalkingTime() {
        compose.onNodeWithText("Stops").performClick()
        compose.onNodeWithText("Search stations").performTextInput("harras")
        // The id appears as supporting text once results arrive, and the other Harras matches from
        // the server must not be listed.
        compose.waitUntil(10_000) { count("de:09162:1130") > 0 }
        assertEquals(0, count("Harras Kino") + count("Harrasstraße 1") + count("Harras Ersatzhaltestelle"))
        compose.onNodeWithText("Search stations").performTextReplacement("Marienplatz")
        waitFor("de:09162:2")
        compose.onNodeWithContentDescription("Add Marienplatz").performClick()
        compose.onNodeWithText("Add").assertIsNotEnabled()
        // 7.5 is not an Int, so Add stays disabled until the text is replaced by 7.
        compose.onNodeWithText("Walking time (min)").performTextInput("7.5")
        compose.onNodeWithText("Add").assertIsNotEnabled()
        compose.onNodeWithText("Walking time (min)").performTextReplacement("7")
        compose.onNodeWithText("Add").assertIsEnabled().performClick()
        waitFor("7 min walk")
        val viewModel = ViewModelProvider(compose.activity)[MvgViewModel::class.java]
        assertEquals("Marienplatz", viewModel.savedStops.value.last().name)
        compose.onNodeWithText("Departures").performClick()
        compose.onNodeWithText("Marienplatz").performClick()
        waitFor("Moosach")
    }

    @Test
    fun changeAWalkingTimeAndDeleteAStop() {
        compose.onNodeWithText("Stops").performClick()
        waitFor("3 min walk")
        // The first plus belongs to the first saved stop and raises it from 3 to 4 minutes.
        compose.onAllNodesWithText("+")[0].performClick()
        waitFor("4 min walk")
        compose.onNodeWithContentDescription("Delete Harras").performClick()
        // After Harras is deleted, its 12 min walk text is gone and only the edited stop remains.
        compose.waitUntil(10_000) { count("12 min walk") == 0 }
        assertEquals(1, count("4 min walk"))
    }
}
