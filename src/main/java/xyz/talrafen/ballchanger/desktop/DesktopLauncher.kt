/*
 * Starts the game on a computer: a WIDTH x HEIGHT window on libGDX's LWJGL3 backend running
 * BallChanger. Score text and the final score are printed, and game over closes the game.
 */
package xyz.talrafen.ballchanger.desktop

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import xyz.talrafen.ballchanger.BallChanger
import xyz.talrafen.ballchanger.GameListener

fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setWindowedMode(BallChanger.WIDTH.toInt(), BallChanger.HEIGHT.toInt())
    // A phone's frame rate: Player's key step is made once a frame.
    config.setForegroundFPS(60)

    val listener: GameListener = object : GameListener {
        override fun setScore(score: String) {
            println("Score: $score")
        }

        override fun endGame(score: Int) {
            println("Game over: $score")
            Gdx.app.exit()
        }
    }

    Lwjgl3Application(BallChanger(listener), config)
}
