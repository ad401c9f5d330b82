package xyz.talrafen.ballchanger.sprites

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2

/**
 * The block class for the ball changer game.
 *
 * This represents a block that the player can collide with in the game. They will need to
 * hit blocks of their own color in order to stay alive.
 *
 * @property size The width and height of the block in game coordinates
 * @property color The color of the block; maps to a HTML color code
 */
class Block(x: Float, y: Float, val size: Float, color: String) {
	/**
	 * Set only by breaks() on a matching overlap and cleared by reset(), so each block scores at
	 * most once per trip up the screen.
	 */
	private var broken = false

	/**
	 * The color code of the block
	 */
	var color = color

	/**
	 * A vector representing the current position of the block
	 */
	val position = Vector2(x, y)

	/**
	 * The rectangular bounds of the block for collision detection
	 */
	private val bounds = Rectangle(position.x, position.y, size, size)

	/**
	 * Displays this block to the screen
	 *
	 * This uses a provided shape renderer to draw the block to the screen. If this block is broken,
	 * then nothing will be displayed.
	 *
	 * @param renderer A shape renderer that draws this block to the screen
	 */
	fun render(renderer: ShapeRenderer) {
		if (!broken) {
			// Color.valueOf parses the hex string on every frame; the renderer color is shared, so
			// it is set before each draw.
			renderer.color = Color.valueOf(color)
			renderer.set(ShapeRenderer.ShapeType.Filled)
			renderer.rect(position.x, position.y, size, size)
		}
	}

	/**
	 * Resets this block with new coordinates and color
	 *
	 * This will both reposition the block to a new y-coordinate, and change the color to a new one.
	 * The broken status of the block will also be reset to continue being used as before.
	 *
	 * @param color The color code of the block
	 */
	fun reset(y: Float, color: String) {
		this.color = color
		position.y = y
		// The bounds are a separate rectangle copied from position, so they must be rebuilt here
		// or collisions would still test the old height.
		bounds.set(position.x, position.y, size, size)
		broken = false
	}

	/**
	 * Checks if the block collides with the player
	 *
	 * @return True if the player is colliding with the block, false otherwise
	 */
	fun collides(player: Player) = player.bounds.overlaps(bounds) && player.color != color

	/**
	 * Checks if the block is broken
	 *
	 * The fact that the player has collided with this block will cause it to be broken once,
	 * then all other calls to this method will return false.
	 *
	 * @param player The player that is going to collide with the block and potentially break it
	 * @return True if the player has broken this block, false otherwise
	 */
	fun breaks(player: Player): Boolean {
		// A broken block is neither drawn nor counted again, so repeated overlap on later frames
		// never adds score.
		if (!broken) {
			// Only a same-colored overlap breaks; an overlap with a different color is reported by
			// collides() instead.
			broken = player.bounds.overlaps(bounds) && player.color == color
			return broken
		}
		return false
	}
}
