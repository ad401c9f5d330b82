/*
 * Lets the game push score text to its host and report the final score.
 */
package xyz.talrafen.ballchanger

interface GameListener {
    abstract fun setScore(score: String)
    abstract fun endGame(score: Int)
}
