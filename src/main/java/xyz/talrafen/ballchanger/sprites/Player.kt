package xyz.talrafen.ballchanger.sprites

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2

/**
 * Models the player that bounces around the screen
 *
 * The player ball will always bounce up, and change colors after each bounce. The color will
 * need to match the next block it lands on in order to break and pass through that block.
 *
 * @property radius The radius of the player
 * @property color The color of the player; maps to a HTML color code
 */
class Player(x: Float, y: Float, private val radius: Float, color: String) {
	private val X_SPEED = 4f
	private val SEGMENTS = 30

	var color = color

	/**
	 * A vector representing the current position of the player
	 */
	val position = Vector2(x - radius, y - radius)

	/**
	 * A vector representing the current velocity of the player
	 */
	val velocity = Vector2(0f, 200f)

	/**
	 * A bounding rectangle for collision detection with blocks
	 */
	val bounds = Rectangle(position.x, position.y, radius * 2, radius * 2)

	/**
	 * Moves the player a specific amount along the x-axis
	 */
	fun move(x: Float) {
		position.add(x, 0f)
		// Bounds are a separate rectangle, so they are moved with position or collisions would use
		// the old spot.
		bounds.setPosition(position)
	}

	/**
	 * Updates the player for a given time delta
	 *
	 * The player will also handle movement due to keypresses, if applicable.
	 *
	 * @param delta The amount of time that has passed since the last update
	 */
	fun update(delta: Float) {
		// A frame with no time passed moves nothing; scaling by it could not be undone below.
		if (delta == 0f) return
		// Velocity is stored per second; scaling by delta turns it into this frame's displacement,
		// and the scale back below restores it. With velocity 200 and delta 0.016, y moves 3.2.
		velocity.scl(delta)

		// Notice that left and right keys should only be checked if either is pressed
		if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
			// Set after scaling, so X_SPEED is a per-frame step and not scaled by delta; after the
			// rescale, x velocity holds X_SPEED divided by delta until the next frame overwrites
			// it.
			velocity.set(-X_SPEED, velocity.y)
		} else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
			velocity.set(X_SPEED, velocity.y)
		} else {
			velocity.set(0f, velocity.y)
		}

		position.add(velocity)
		// Undoes the earlier scale.
		velocity.scl(1 / delta)

		bounds.setPosition(position)
	}

	/**
	 * Increases the player velocity whenever they pass through a block
	 *
	 * The velocity increase is always in the upward direction, to force the player into the next
	 * closest block.
	 */
	fun accelerate() {
		// Adds 1 unit per second to the upward speed each time a block breaks, starting from 200.
		velocity.add(0f, 1f)
	}

	/**
	 * Displays this player to the screen
	 *
	 * This uses a provided shape renderer to draw the player to the screen.
	 *
	 * @param renderer A shape renderer that draws this player to the screen
	 */
	fun render(renderer: ShapeRenderer) {
		renderer.color = Color.valueOf(color)
		renderer.set(ShapeRenderer.ShapeType.Filled)
		renderer.circle(position.x + radius, position.y + radius, radius, SEGMENTS)
	}
}
