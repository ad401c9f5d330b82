/*
 * Picks colours at random from a fixed palette of five hex strings, either one at a time or as a
 * list of the requested length, with each entry drawn on its own so repeats can occur.
 */
package xyz.talrafen.ballchanger

import java.util.Random

class BallChangerColor {

    companion object {

        private val colors = arrayOf("#EBE141", "#7865E1", "#4FD88A", "#58B6FF", "#FF6F6F")

        fun randomColorString(): String {
            return colors[Random().nextInt(colors.size)]
        }

        fun getRandomColorStrings(size: Int): ArrayList<String> {
            val colors: ArrayList<String> = ArrayList<String>(size)
            for (i in 0..size - 1) {
                colors.add(randomColorString())
            }
            return colors
        }
    }

}
