/*
 * Runs the libGDX game loop. On create it builds the sprite batch, starts background music looping
 * at low volume, sets a black clear colour and pushes the first play state. Each frame it clears
 * the screen, advances the state manager by the frame's delta time and draws through the shared
 * batch. The listener passed in goes to the state manager.
 */
package xyz.talrafen.ballchanger

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import xyz.talrafen.states.GameStateManager
import xyz.talrafen.states.PlayState

class BallChanger(listener: GameListener) : ApplicationAdapter() {

    /**
     * Stays null until create runs, and render dereferences it with !!, so render must not be
     * called before create.
     */
    internal var batch: SpriteBatch? = null
    private var music: Music? = null
    private val gsm = GameStateManager(listener)

    companion object {
        const val WIDTH: Float = 480f
        const val HEIGHT: Float = 800f
    }

    override fun create() {
        batch = SpriteBatch()
        music = Gdx.audio.newMusic(Gdx.files.internal("music.mp3"))
        music?.isLooping = true
        music?.volume = .1f
        music?.play()
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        gsm.push(PlayState(gsm))
    }

    override fun render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        gsm.update(Gdx.graphics.deltaTime)
        gsm.render(batch!!)
    }

    override fun dispose() {
        super.dispose()
        batch?.dispose()
        music?.dispose()
    }
}
