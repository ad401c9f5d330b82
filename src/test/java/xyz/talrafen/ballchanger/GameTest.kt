/*
 * Exercises the game's core on libGDX's desktop backend: a full launcher run, the state stack,
 * block and player rules, and the colour palette. A recording GameListener collects what
 * GameStateManager forwards, and Probe counts the calls a state receives. input() fakes Gdx.input,
 * answering only isKeyPressed and justTouched. inWindow runs code inside create(), where a GL
 * context exists. Lwjgl3Application blocks until the app exits, so each window test's asserts run
 * after the window closes.
 */
package xyz.talrafen.ballchanger

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import xyz.talrafen.ballchanger.desktop.main
import xyz.talrafen.ballchanger.sprites.Block
import xyz.talrafen.ballchanger.sprites.Player
import xyz.talrafen.states.GameStateManager
import xyz.talrafen.states.MenuState
import xyz.talrafen.states.PlayState
import xyz.talrafen.states.State
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.reflect.Proxy
import java.util.EmptyStackException

/** The game's own tests, on libGDX's desktop backend (under Xvfb where there is no display). */
class GameTest {
    /**
     * Scores and game overs go into one list, with game overs prefixed "end ", so their order is
     * checked together.
     */
    private val sent = ArrayList<String>()
    private val listener = object : GameListener {
        override fun setScore(score: String) { sent.add(score) }
        override fun endGame(score: Int) { sent.add("end $score") }
    }

    /**
     * Counts update and render calls and records dispose, and needs no GL for any of them.
     */
    private class Probe(gsm: GameStateManager) : State(gsm) {
        var updates = 0
        var renders = 0
        var disposed = false
        override fun handleInput() {}
        override fun update(delta: Float) { updates++ }
        override fun render(batch: SpriteBatch) { renders++ }
        override fun dispose() { disposed = true }
    }

    /** Input with the given keys held and, if asked, a touch just made. */
    private fun input(vararg keys: Int, touched: Boolean = false) =
        Proxy.newProxyInstance(Input::class.java.classLoader, arrayOf(Input::class.java)) { _, method, args ->
            when (method.name) {
                "isKeyPressed" -> args[0] as Int in keys
                "justTouched" -> touched
                else -> null
            }
        } as Input

    /**
     * Exit ends the loop so the constructor returns once body has run.
     */
    private fun inWindow(body: () -> Unit) {
        Lwjgl3Application(object : ApplicationAdapter() {
            override fun create() {
                body()
                Gdx.app.exit()
            }
        }, Lwjgl3ApplicationConfiguration())
    }

    @Test
    fun gameRunsUntilItEndsThroughItsListener() {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // main blocks until the listener's endGame calls exit, so everything it prints lands in
        // this buffer.
        System.setOut(PrintStream(out, true))
        try {
            main()
        } finally {
            System.setOut(stdout)
        }
        val lines = out.toString().lines().filter { it.startsWith("Score: ") || it.startsWith("Game over: ") }
        val score = lines.last().removePrefix("Game over: ").toInt()
        // Each score from 1 up must be sent once, in order, before the game over. For a final
        // score of 3, that means Score: 1, 2 and 3, then Game over: 3.
        assertEquals((1..score).map { "Score: $it" } + "Game over: $score", lines)
    }

    @Test
    fun menuStateIsReplacedByPlayStateOnTouch() {
        val gsm = GameStateManager(listener)
        inWindow {
            gsm.push(MenuState(gsm))
            gsm.render(SpriteBatch())
            // The fake input replaces the window's own, so the update sees a touch just made.
            Gdx.input = input(touched = true)
            gsm.update(0f)
        }
        // The menu was replaced, not covered: after the PlayState is popped the stack is empty and
        // pop throws.
        assertTrue(gsm.pop() is PlayState)
        assertTrue(runCatching { gsm.pop() }.exceptionOrNull() is EmptyStackException)
    }

    @Test
    fun stateStackRunsTopStateAndDisposesWhatItRemoves() {
        val gsm = GameStateManager(listener)
        val (bottom, top, next) = List(3) { Probe(gsm) }
        gsm.push(bottom)
        gsm.push(top)
        inWindow {
            gsm.update(1f)
            gsm.render(SpriteBatch())
        }
        // Only the top state is updated and rendered; the state below gets no calls.
        assertEquals(listOf(0, 0, 1, 1), listOf(bottom.updates, bottom.renders, top.updates, top.renders))
        // set disposes the top state it replaces, and pop disposes the state it returns, while the
        // bottom state stays undisposed.
        gsm.set(next)
        assertTrue(top.disposed)
        assertSame(next, gsm.pop())
        assertTrue(next.disposed)
        assertFalse(bottom.disposed)
        gsm.setScore(4)
        gsm.endGame(4)
        assertEquals(listOf("4", "end 4"), sent)
    }

    @Test
    fun blockBreaksOnlyOnSameColourOverlapOnceUntilReset() {
        // A far player neither breaks nor collides. An overlap in another colour collides, and an
        // overlap in the same colour breaks only once until reset re-arms the block.
        val block = Block(100f, 300f, 48f, "#EBE141")
        val far = Player(20f, 20f, 5f, "#EBE141")
        assertFalse(block.breaks(far) || block.collides(far))

        val player = Player(124f, 320f, 5f, "#7865E1")
        assertTrue(block.collides(player))
        assertFalse(block.breaks(player))

        player.color = "#EBE141"
        assertFalse(block.collides(player))
        assertTrue(block.breaks(player))
        assertFalse(block.breaks(player))
        block.reset(300f, "#EBE141")
        assertTrue(block.breaks(player))
    }

    @Test
    fun playerMovesByVelocityAndKeysAndStaysFiniteOnZeroDelta() {
        val player = Player(120f, 200f, 5f, "#EBE141")
        Gdx.input = input()
        // With delta 0.5 and no keys, x drops from 120 to 115 and y rises from 200 to 295, and
        // bounds move along with position.
        player.update(0.5f)
        assertEquals(115f, player.position.x)
        assertEquals(295f, player.bounds.y)

        Gdx.input = input(Input.Keys.RIGHT)
        // A zero delta must leave the values finite. The next half-second step holding RIGHT ends
        // at x 119 and y 395.
        player.update(0f)
        player.update(0.5f)
        assertEquals(119f, player.position.x)
        assertEquals(395f, player.position.y)

        Gdx.input = input(Input.Keys.LEFT)
        player.update(0.5f)
        assertEquals(115f, player.bounds.x)
        assertEquals(495f, player.position.y)
    }

    @Test
    fun colorsComeFromPaletteInAskedNumber() {
        val palette = setOf("#EBE141", "#7865E1", "#4FD88A", "#58B6FF", "#FF6F6F")
        assertTrue(BallChangerColor.randomColorString() in palette)
        // Asking for seven colours from a five-colour palette means some colours must repeat.
        val colors = BallChangerColor.getRandomColorStrings(7)
        assertEquals(7, colors.size)
        assertTrue(palette.containsAll(colors))
    }
}
