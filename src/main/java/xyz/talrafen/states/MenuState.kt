/*
 * Shows a play button in a 240 by 400 camera view and, on the first touch, hands the screen to a
 * new PlayState.
 */
package xyz.talrafen.states

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch

class MenuState(gsm: GameStateManager) : State(gsm) {
	private val playBtn = Texture("playbtn.png")

	init {
		cam.setToOrtho(false, 240f, 400f)
	}

	override fun handleInput() {
		if (Gdx.input.justTouched()) {
			// Disposing this menu's texture happens here, since set pops and disposes the current
			// top state before pushing the new one.
			gsm.set(PlayState(gsm))
		}
	}

	override fun update(delta: Float) {
		handleInput()
	}

	override fun render(batch: SpriteBatch) {
		batch.projectionMatrix = cam.combined
		batch.begin()
		batch.draw(playBtn, cam.position.x - playBtn.width / 2, cam.position.y)
		batch.end()
	}

	override fun dispose() {
		playBtn.dispose()
	}
}
