/*
 * Wraps a private SharedPreferences file that holds two integers, a high score and a death count,
 * behind typed getters, setters and clear methods. A read returns 0 when its key is missing.
 * Writes go through apply, which updates memory at once and saves to disk in the background.
 */
package xyz.talrafen.ballchanger

import android.content.Context
import android.content.SharedPreferences

class PrefsManager(context: Context) {

    private val HIGH_SCORE = "firstRun"

    private val DEATHS = "deaths"

    /**
     * Reads the preference again on every access, so it always reflects the latest putHighScore.
     */
    val highScore: Int
        get() = getIntPreference(HIGH_SCORE)

    val deaths: Int
        get() = getIntPreference(DEATHS)

    private val prefs: SharedPreferences = context.getSharedPreferences("BallChangerPrefs", Context.MODE_PRIVATE)

    fun putHighScore(value: Int) {
        putIntPreference(HIGH_SCORE, value)
    }

    fun clearHighScore() {
        clearPreference(HIGH_SCORE)
    }

    fun putDeaths(value: Int) {
        putIntPreference(DEATHS, value)
    }

    fun clearDeaths() {
        clearPreference(DEATHS)
    }

    private fun getIntPreference(key: String): Int{
        return prefs.getInt(key, 0)
    }

    private fun putIntPreference(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    private fun clearPreference(key: String) {
        prefs.edit().remove(key).apply()
    }
}
