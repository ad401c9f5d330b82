package xyz.talrafen.states

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import xyz.talrafen.ballchanger.GameListener
import java.util.Stack

/**
 * Holds a stack of states and displays the top level state to the screen
 */
class GameStateManager(private val listener: GameListener) {
	// Luckily, the Java standard library already has a Stack class
	private val states = Stack<State>()

	/**
	 * Pushes a new state onto the stack
	 *
	 * This places the new state on top of the stack. The state will be in charge of all updating and
	 * rendering to the screen until some other state is pushed onto the stack.
	 *
	 * @param state The state to push onto the stack
	 */
	fun push(state: State) {
		states.push(state)
	}

	/**
	 * Removes the top most state on the stack
	 *
	 * The next state on the stack will now be in charge of updating and rendering to the screen.
	 *
	 * @return the state that is removed
	 */
	fun pop(): State {
		// Popping an empty stack throws EmptyStackException, as do peek in update and render and
		// set with no state.
		val state = states.pop()
		// The removed state is disposed before it is returned, so the caller must not use its
		// assets again.
		state.dispose()
		return state
	}

	/**
	 * Replaces the top most state on the stack
	 *
	 * Instead of two steps such as pushing and then popping, this simply removes the top most
	 * state and adds the new one. This acts as a convenience method for removing and adding a new
	 * state.
	 *
	 * @param state The new state to add
	 */
	fun set(state: State) {
		// The old state is disposed before the new one takes over, freeing its textures and
		// sounds.
		states.pop().dispose()
		states.push(state)
	}

	/**
	 * Calls the update method on the top most state of the stack
	 *
	 * @param delta The amount of time that has passed since last rendering
	 */
	fun update(delta: Float) {
		states.peek().update(delta)
	}

	/**
	 * Calls the render method on the top most state of the stack
	 *
	 * @param batch The batch to draw to the screen
	 */
	fun render(batch: SpriteBatch) {
		states.peek().render(batch)
	}

	/**
	 * Ends the game with a given score
	 *
	 * This notifies the game listener.
	 *
	 * @param score The score for the current game
	 */
	fun endGame(score: Int) {
		listener.endGame(score)
	}

	/**
	 * Sets the score on the top of the game
	 */
	fun setScore(score: Int) {
		// The listener takes the score as text.
		listener.setScore(score.toString())
	}
}
