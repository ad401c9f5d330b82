/*
 * Drives the Android screens under Robolectric, with the Play services and ads stubs standing in
 * for their services. Game-side events are sent straight to the GameStateManager taken from the
 * running BallChanger. Results are read back from views, started intents, dialogs, logs and
 * PrefsManager.
 */
package xyz.talrafen.ballchanger

import android.opengl.GLSurfaceView
import android.os.Looper
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.badlogic.gdx.backends.android.AndroidGraphics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import xyz.talrafen.states.GameStateManager

/** Test-only stand-in for the device's OpenGL ES 2.0 check, which Robolectric has no EGL to answer. */
@Implements(AndroidGraphics::class)
class ShadowAndroidGraphics {
    @Implementation
    fun checkGL20() = true
}

/**
 * The shadow only takes effect on instrumented classes, so the libGDX Android backend package is
 * listed here as well.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class AndroidTest {
    /**
     * Reads the same stored values the activities write. prefsReadZeroWhenMissingOrCleared relies
     * on each test starting with none stored.
     */
    private val prefs = PrefsManager(RuntimeEnvironment.getApplication())

    /**
     * Takes BallChanger's private gsm field from the activity's listener, so tests can call
     * setScore and endGame without playing.
     */
    private fun gameStateManager(game: GameActivity): GameStateManager {
        val field = BallChanger::class.java.getDeclaredField("gsm")
        field.isAccessible = true
        return field.get(game.applicationListener) as GameStateManager
    }

    @Test
    fun menuShowsHighScoreAndStartOpensGame() {
        assertEquals("0", Robolectric.buildActivity(MenuActivity::class.java).setup().get().scoreTv!!.text.toString())
        prefs.putHighScore(12)
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        assertEquals("12", menu.scoreTv!!.text.toString())
        (menu.findViewById(R.id.startBtn) as Button).performClick()
        // Robolectric only records the intent, so the check is on the class it names.
        assertEquals(GameActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun gameScreenSendsScoreAndGameOverBackToMenu() {
        val menuController = Robolectric.buildActivity(MenuActivity::class.java).setup()
        val menu = menuController.get()
        (menu.findViewById(R.id.startBtn) as Button).performClick()
        // Pausing the menu first lets the later resume act as a return from the game.
        menuController.pause()
        val game = Robolectric.buildActivity(GameActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        assertTrue((game.findViewById(R.id.layout) as RelativeLayout).getChildAt(0) is GLSurfaceView)

        val gsm = gameStateManager(game)
        gsm.setScore(3)
        // The score label is checked only after work queued on the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", (game.findViewById(R.id.scoreTv) as TextView).text.toString())
        gsm.endGame(3)
        assertTrue(game.isFinishing)

        // The menu shows 3 on resume because that game over beat the empty stored high score.
        menuController.resume()
        assertEquals("3", menu.scoreTv!!.text.toString())
    }

    @Test
    fun gameOverKeepsUnbeatenHighScoreAndWrapsDeaths() {
        // An equal score of 10 leaves the high score at 10 and raises deaths from 3 to 4. The next
        // game over wraps deaths from 4 to 0.
        prefs.putHighScore(10)
        prefs.putDeaths(3)
        val gsm = gameStateManager(Robolectric.buildActivity(GameActivity::class.java).setup().get())
        gsm.endGame(10)
        assertEquals(10, prefs.highScore)
        assertEquals(4, prefs.deaths)
        gsm.endGame(2)
        assertEquals(10, prefs.highScore)
        assertEquals(0, prefs.deaths)
    }

    @Test
    fun prefsReadZeroWhenMissingOrCleared() {
        assertEquals(0, prefs.highScore)
        assertEquals(0, prefs.deaths)
        prefs.putHighScore(5)
        prefs.putDeaths(2)
        assertEquals(5, prefs.highScore)
        assertEquals(2, prefs.deaths)
        prefs.clearHighScore()
        prefs.clearDeaths()
        assertEquals(0, prefs.highScore)
        assertEquals(0, prefs.deaths)
    }

    @Test
    fun failedSignInShowsErrorDialog() {
        // The stub client always fails to connect, and the stub helper answers with a dialog
        // carrying sign_in_other_error. That dialog is already showing when setup returns.
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(menu.getString(R.string.sign_in_other_error), shadowOf(dialog).message.toString())
    }

    @Test
    fun gameScreenAdListenerLogsAdLoaded() {
        // The stub AdView calls onAdLoaded straight from loadAd, so the log line exists once setup
        // returns.
        Robolectric.buildActivity(GameActivity::class.java).setup()
        assertTrue(ShadowLog.getLogsForTag("GameActivity").any { it.msg == "Ad loaded." })
    }
}
