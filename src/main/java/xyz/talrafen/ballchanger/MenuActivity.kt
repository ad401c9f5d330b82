/*
 * Start screen that shows the stored high score, loads a banner ad and opens GameActivity when the
 * start button is pressed. The high score label is filled in onResume instead of onCreate, so it
 * also shows a score written by GameActivity when that activity finishes and the menu returns to
 * the front. A Games API client is built with this activity as its callbacks, and failed
 * connections go to the resolution helper.
 */
package xyz.talrafen.ballchanger

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.games.Games
import com.google.example.games.basegameutils.BaseGameUtils

class MenuActivity : Activity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    var mGoogleApiClient: GoogleApiClient? = null

    var scoreTv: TextView? = null

    var prefsManager: PrefsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build()

        prefsManager = PrefsManager(this)

        scoreTv = findViewById(R.id.scoreTv) as TextView

        val startBtn = findViewById(R.id.startBtn) as Button

        startBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the game on top of this activity, which stays on the back stack, so
                // finishing the game brings the menu back and triggers onResume.
                startActivity(Intent(this@MenuActivity, GameActivity::class.java))
            }
        })

        val ad = findViewById(R.id.ad) as AdView

        ad.loadAd(AdRequest.Builder().build())
    }

    override fun onResume() {
        super.onResume()
        // onResume always follows onCreate, so prefsManager is set by now, and the value shown is
        // 0 when no score has been stored.
        scoreTv?.text = prefsManager?.highScore.toString()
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
