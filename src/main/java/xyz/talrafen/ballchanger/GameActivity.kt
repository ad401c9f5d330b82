/*
 * Embeds the game view in a layout that also holds a score label and a banner ad, and passes game
 * events back to the Android side. An anonymous GameListener takes score text from the game and
 * posts it to the UI thread. When the game ends, the listener stores a beaten high score, steps a
 * death counter that wraps after five and finishes the activity. A Games API client is built with
 * this activity as its callbacks, and failed connections are passed to the resolution helper.
 */
package xyz.talrafen.ballchanger

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.games.Games
import com.google.example.games.basegameutils.BaseGameUtils

class GameActivity : AndroidApplication(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    var mGoogleApiClient: GoogleApiClient? = null

    private var scoreTv: TextView? = null

    private val TAG = "GameActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)

        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build()

        val layout = findViewById(R.id.layout) as RelativeLayout

        val config = AndroidApplicationConfiguration()

        val prefsManager = PrefsManager(this)

        val listener: GameListener = object : GameListener {
            override fun endGame(score: Int) {
                // A higher score is stored only when it is strictly greater, so equalling the
                // record leaves it as it is.
                if (prefsManager.highScore < score) {
                    prefsManager.putHighScore(score)
                }

                var deaths: Int = prefsManager.deaths

                // The counter is incremented before the comparison, so a stored 4 becomes 5,
                // exceeds 4 and resets to 0, which keeps the stored value cycling through 0..4.
                if (++deaths > 4) {
                    deaths = 0
                }

                prefsManager.putDeaths(deaths)

                finish()
            }

            override fun setScore(score: String) {
                // setScore is called from the game's render thread, but a TextView may only be
                // changed on the UI thread, so the update is posted there.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        scoreTv?.text = score
                    }
                })
            }
        }

        val gameView = initializeForView(BallChanger(listener), config)

        // Index 0 makes the game view the first child, so the score label and the ad that come
        // later in the layout draw on top of it.
        layout.addView(gameView, 0)

        // Assigned only after the listener is built; the ?. call in setScore skips the update
        // while this is still null.
        scoreTv = findViewById(R.id.scoreTv) as TextView

        val ad = findViewById(R.id.ad) as AdView

        ad.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.i(TAG, "Ad loaded.")
            }
        }

        ad.loadAd(AdRequest.Builder().build())

        setContentView(layout)
    }

    override fun onStart() {
        super.onStart()
        mGoogleApiClient?.connect()
    }

    override fun onStop() {
        super.onStop()
        mGoogleApiClient?.disconnect()
    }

    override fun onConnected(connectionHint: Bundle?) {
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {
        BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result, Constants.RC_RESOLVE_CONNECTION, R.string.sign_in_other_error)
    }
}
