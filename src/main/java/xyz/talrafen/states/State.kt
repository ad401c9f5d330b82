package xyz.talrafen.states

import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Vector3

/**
 * Models a state for the game
 *
 * A game state manager holds the states and passes updating and rendering to the top one.
 *
 * @property gsm A state manager that manages all game states
 * @property cam The main viewport camera used for rendering
 * @property mouse Used when the mouse is needed to be displayed on the screen
 */
abstract class State(protected val gsm: GameStateManager) {
	/**
	 * A viewport for the game
	 */
	protected val cam = OrthographicCamera()

	/**
	 * When needed, a vector for displaying the mouse cursor
	 */
	protected val mouse = Vector3()

	/**
	 * Perform logic based on actions in the game
	 */
	protected abstract fun handleInput()

	/**
	 * Updates the state for a given time delta
	 *
	 * Any actions such as controller input, sprite movements, collision detection, etc...
	 * should all be updated in this method.
	 *
	 * @param delta The amount of time that has passed since the last update
	 */
	abstract fun update(delta: Float)

	/**
	 * Displays the state to the screen
	 *
	 * @param batch The batch to draw to the screen
	 */
	abstract fun render(batch: SpriteBatch)


	/**
	 * Dispose of any assets owned by this state, such as
	 * [Textures][com.badlogic.gdx.graphics.Texture] and
	 * [Sounds][com.badlogic.gdx.audio.Sound].
	 */
	abstract fun dispose()
}
