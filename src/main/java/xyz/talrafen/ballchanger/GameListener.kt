/*
 * Lets the game push score text to its host and report the final score.
 */
package xyz.talrafen.ballchanger

interface GameListener {
    fun setScore(score: String)
    fun endGame(score: Int)
}
