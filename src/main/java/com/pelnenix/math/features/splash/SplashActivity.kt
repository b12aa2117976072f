/*
 * Shows the splash layout while a coroutine fetches a push-notification token and registers it
 * with the injected AdobeNeolaneService. A Timer fires after the minimum display time: if
 * registration has finished, the screen leaves; otherwise a second task waits the maximum display
 * time. Whichever comes first, the finished registration or that second task, calls stopTimerTask,
 * which cancels the timer and opens OnboardingActivity. The coroutine and the timer tasks share
 * the isFetched and splashMinTimeIsOver flags to decide which of them navigates.
 */
package com.pelnenix.math.features.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.ConfigRegistry
import com.pelnenix.config.ConfigData
import com.pelnenix.math.R
import com.pelnenix.math.features.onboarding.OnboardingActivity
import app.math.analytics.LocalRateUsManager
import com.pelnenix.math.utils.TimeUtils2
import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService
import dagger.android.AndroidInjection
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Splash screen activity is in charge of display splash screen and a background processing:
 * registration for push notifications, bounded by a minimum and a maximum display time.
 */
class SplashActivity : AppCompatActivity() {

    private var startProcessingTime: Long = 0
    private var endProcessingTime: Long = 0
    /**
     * isFetched is set only by the coroutine, and splashMinTimeIsOver only once the minimum time
     * has passed without a result; each path reads the other's flag.
     */
    private var isFetched = false
    private var splashMinTimeIsOver = false

    @Inject
    lateinit var adobeNeolaneService: AdobeNeolaneService

    @Inject
    lateinit var mathLocalRateUsManager: LocalRateUsManager

    /**
     * These are default delays in milliseconds for Timer.schedule; they are kept when the config
     * has no splashSettings.
     */
    private var minimumSplashTime: Long = 1000
    private var maximumSplashTime: Long = 5000
    private val timer = Timer()
    private var fetchJob: Job? = null
    /**
     * The value is recomputed on every read from the two timestamps, and endProcessingTime stays 0
     * until registration completes.
     */
    var totalTime = ""
        get() = TimeUtils2.elapsedSecondsString(startProcessingTime, endProcessingTime)

    private fun fetchAbTesting() {
        Logger.i("initAbTesting: start")
        // Important: Set start time before starting init process
        startProcessingTime = System.currentTimeMillis()
        fetchJob = GlobalScope.launch(Dispatchers.Main) {
            val notificationTokenId = adobeNeolaneService.getNotificationTokenId()
            // Done when registration has ended, whatever its result.
            adobeNeolaneService.registerNeolane(notificationTokenId)
            isFetched = true
            endProcessingTime = System.currentTimeMillis()
            // Before the minimum time is over nothing navigates here; the pending timerTask will
            // see isFetched and stop instead.
            if (splashMinTimeIsOver)
                stopTimerTask()
        }
    }

    private fun restartTimerTask() {
        Logger.i("restartTimerTask")
        splashMinTimeIsOver = true
        // The maximum delay counts from the end of the minimum wait, so with the defaults the
        // splash lasts at most about 1000 + 5000 = 6000 ms.
        timer.schedule(object : TimerTask() {
            override fun run() {
                stopTimerTask()
            }
        }, maximumSplashTime)
    }

    private fun startNextActivity() {
        Logger.i("startNextActivity")
        startActivity(Intent(this, OnboardingActivity::class.java))
    }

    private var timerTask = object : TimerTask() {
        override fun run() {
            Logger.i("timerTask.run: isFirebaseInit = $isFetched")
            if (isFetched)
                stopTimerTask()
            else
                restartTimerTask()
        }
    }

    private fun startTimerTask() {
        Logger.i("startTimerTask")
        // Start Timer task
        val configData = ConfigRegistry.getConfigData() as ConfigData
        configData.splashSettings?.let {
            minimumSplashTime = it.minDisplayTime.toLong()
            maximumSplashTime = it.maxDisplayTime.toLong()
        }
        timer.schedule(timerTask, minimumSplashTime)
        // Start A/B testing
        fetchAbTesting()
    }

    private fun stopTimerTask() {
        Logger.i("stopTimerTask")
        timer.cancel()
        timer.purge()
        // finish() makes isFinishing true, so if the other path also reaches this method,
        // onboarding is not launched a second time.
        if (!isFinishing) {
            startNextActivity()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AndroidInjection.inject(this)
        startTimerTask()
    }

    override fun onDestroy() {
        // Cancelling both keeps a pending timer task or an unfinished registration from navigating
        // after the activity is destroyed.
        timer.cancel()
        fetchJob?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "SplashActivity"
    }
}
