package xyz.talrafen.states

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.input.GestureDetector
import com.badlogic.gdx.math.Vector2
import xyz.talrafen.ballchanger.BallChangerColor
import xyz.talrafen.ballchanger.sprites.Block
import xyz.talrafen.ballchanger.sprites.Player
import java.util.ArrayList
import java.util.Random

/**
 * Where the actual playing occurs in the game
 *
 * This handles all of the moving platforms and the player bouncing around. The player will keep
 * bouncing higher until their color does not match a block that they collide with, which results
 * in a game over.
 */
class PlayState(gsm: GameStateManager) : State(gsm) {
	/**
	 * Keeps tracks of the current score
	 */
	private var score = 0

	/**
	 * Set to true once the player has earned enough points for another block to be added
	 */
	private var shouldAddBlock = false

	/**
	 * The game gets harder the more blocks there are on the screen
	 */
	private val MAX_NUM_BLOCKS = 8

	/**
	 * A list of blocks that the player will bounce off of
	 *
	 * The blocks form a row across the screen.
	 */
	private var blocks = ArrayList<Block>()

	/**
	 * The number of blocks that the player needs to play on any given level
	 *
	 * At max difficulty, there should be [MAX_NUM_BLOCKS] blocks
	 */
	private var blockCount = 5

	/**
	 * A shape renderer that is used to display all blocks and the player
	 */
	private val renderer = ShapeRenderer()

	/**
	 * A sound to play every time a player passes through a block
	 */
	private val sound: Sound = Gdx.audio.newSound(Gdx.files.internal("pop.mp3"))

	private var blockSize = 0f

	private val screenWidthRatio: Float

	private val player: Player

	init {
		cam.setToOrtho(false, 240f, 400f)
		renderer.setAutoShapeType(true)

		blockSize = cam.viewportWidth / blockCount
		// The range includes blockCount, so blockCount + 1 blocks are made and the last starts at
		// the right edge, fully off screen.
		for (i in 0..blockCount) {
			blocks.add(Block(i * blockSize, cam.viewportHeight, blockSize, BallChangerColor.randomColorString()))
		}

		// Converts touch drag distance in screen pixels to world units; a 480 pixel wide screen
		// gives 2.
		screenWidthRatio = Gdx.app.graphics.width / cam.viewportWidth

		val playerSize = cam.viewportWidth / 35
		// The first color is picked from the first blockCount blocks, so the player always starts
		// matching some visible block.
		player = Player(cam.viewportWidth / 2, cam.viewportHeight / 2, playerSize,
				blocks[Random().nextInt(blockCount)].color)

		// Start listening to touch events to detect dragging on the screen
		Gdx.input.inputProcessor = GestureDetector(object : GestureDetector.GestureListener {
			override fun touchDown(x: Float, y: Float, pointer: Int, button: Int): Boolean { return false }

			override fun tap(x: Float, y: Float, count: Int, button: Int): Boolean { return false }

			override fun longPress(x: Float, y: Float): Boolean { return false }

			override fun fling(velocityX: Float, velocityY: Float, button: Int): Boolean { return false }

			override fun pan(x: Float, y: Float, deltaX: Float, deltaY: Float): Boolean {
				player.move(deltaX / screenWidthRatio)
				// Clamps the player inside the viewport width; bounds were already moved by move()
				// and are not updated for this clamp.
				player.position.x = if (player.position.x + player.bounds.width > cam.viewportWidth) cam.viewportWidth - player.bounds.width
				else if (player.position.x < 0) 0f else player.position.x

				return true
			}

			override fun panStop(x: Float, y: Float, pointer: Int, button: Int): Boolean { return false }

			override fun zoom(initialDistance: Float, distance: Float): Boolean { return false }

			override fun pinch(initialPointer1: Vector2?, initialPointer2: Vector2?, pointer1: Vector2?, pointer2: Vector2?): Boolean { return false }

			override fun pinchStop() {}
		})
	}

	/**
	 * Adds one more block to the row
	 *
	 * The row is rebuilt at its current height with new, narrower blocks of random colors.
	 */
	fun addBlock() {
		// Also called when blockCount is 5 and MAX_NUM_BLOCKS is 8, growing the row to at most 8
		// blocks; narrower blocks make matching harder.
		blockCount++
		blockSize = cam.viewportWidth / blockCount
		// The new row keeps the old row's height so the player meets it where it was expected.
		val pos = blocks[0].position.y
		blocks = ArrayList()
		for (i in 0..blockCount) {
			blocks.add(Block(i * blockSize, pos, blockSize, BallChangerColor.randomColorString()))
		}
	}

	/**
	 * Input is handled by the gesture detector and the player itself.
	 */
	override fun handleInput() {
	}

	/**
	 * Updates the game state for a given time delta
	 *
	 * Update all sprites on the screen, move the blocks that have gone off the screen, and
	 * check for collisions between the player and blocks. If the player collides with a block of the
	 * same color, the block breaks, the score increases and the player gains acceleration upward.
	 * If the colors do not match, then the player has lost.
	 *
	 * @param delta The amount of time that has passed since the last update
	 */
	override fun update(delta: Float) {
		handleInput()
		player.update(delta)
		// Keeps the camera 50 units above the player so upcoming blocks are in view.
		cam.position.y = player.position.y + 50

		var shouldReset = false
		for (block in blocks) {
			// A block fully below the bottom of the view is moved up one viewport plus one block
			// height and given a new color.
			if (block.position.y + block.size < cam.position.y - cam.viewportHeight / 2) {
				shouldReset = true
				block.reset(block.position.y + blockSize + cam.viewportHeight,
						BallChangerColor.randomColorString())
			}

			// A mismatched overlap ends the game through the listener; the loop still continues
			// this frame.
			if (block.collides(player)) {
				gsm.endGame(score)
			}

			if (block.breaks(player)) {
				score++
				gsm.setScore(score)
				player.accelerate()
				// Every 40th point requests one more block, applied only when the row is next
				// recycled so it never changes under the player.
				shouldAddBlock = score % 40 == 0 && blockCount < MAX_NUM_BLOCKS
				sound.play(0.2f)
			}
		}

		if (shouldReset) {
			if (shouldAddBlock) {
				shouldAddBlock = false
				addBlock()
			}

			// After the row is recycled, the player takes a color from one of the new blocks so a
			// match is always possible.
			player.color = blocks[Random().nextInt(blockCount)].color
		}

		cam.update()
	}

	/**
	 * Renders the game state to the screen
	 *
	 * Draw the player to the screen using [camera][cam], then draw all of the blocks.
	 */
	override fun render(batch: SpriteBatch) {
		batch.projectionMatrix = cam.combined
		renderer.projectionMatrix = cam.combined
		renderer.begin()
			player.render(renderer)
			for (block in blocks) block.render(renderer)
		renderer.end()

		// The sprite batch draws nothing here; only the shape renderer is used.
		batch.begin()
		batch.end()
	}

	/**
	 * Disposes the block sound and the shape renderer.
	 */
	override fun dispose() {
		sound.dispose()
		renderer.dispose()
	}
}
