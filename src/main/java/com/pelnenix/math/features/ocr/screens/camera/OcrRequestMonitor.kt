/*
 * Times three stages of an OCR request and reports each stage's duration and outcome to
 * CameraAnalytics: the image upload, the Sight recognition call and the whole flow. Each tracker
 * is an inner class that holds mutable start and end stamps in epoch milliseconds. A caller calls
 * startProcessingTime first. The matching onSuccess, onError or onResult then stamps the end time,
 * fills the result fields and reports once. Because the monitor is a singleton, every caller
 * shares these three trackers and their fields.
 */
package com.pelnenix.math.features.ocr.screens.camera

import android.text.TextUtils
import app.sight.api.LatexFormatter
import app.sight.api.SightResult
import com.pelnenix.math.utils.TimeUtils2
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OcrRequestMonitor @Inject constructor(cameraAnalytics: CameraAnalytics) {

    /**
     * The trackers are built once per monitor and reused for each request, so every field keeps
     * its last value until it is overwritten.
     */
    val sightAPIRequestPerformance = SightAPIRequestPerformance(cameraAnalytics)
    val mediaApiRequestPerformance = MediaApiRequestPerformance(cameraAnalytics)
    val fullFlowRequestPerformance = FullFlowRequestPerformance(cameraAnalytics)

    inner class MediaApiRequestPerformance(private val cameraAnalytics: CameraAnalytics) {
        var startProcessingTime = 0L
        var endProcessingTime = 0L
        var result: String? = ""
            private set
        var error: String? = ""
        // The getter recomputes this from the two stamps on every read, so reportEvent sees
        // whatever end time was stamped just before it.
        var requestTime = ""
            get() = TimeUtils2.elapsedSecondsString(startProcessingTime, endProcessingTime)
        var hashId: String? = ""

        fun startProcessingTime() {
            startProcessingTime = System.currentTimeMillis()
        }

        private fun endProcessingTime() {
            endProcessingTime = System.currentTimeMillis()
        }

        private fun reportEvent() {
            cameraAnalytics.trackMediaApiPreformance(requestTime, result, error, hashId)
        }

        private fun setResult(isSuccess: Boolean?) {
            // Turns the flag into the "Success" or "Failure" label that analytics receives.
            result = if (isSuccess!!) "Success" else "Failure"
        }

        fun onError(throwable: Throwable) {
            endProcessingTime()
            error = throwable.message
            setResult(false)
            reportEvent()
        }

        fun onSuccess(uploadUrl: String) {
            endProcessingTime()
            // An empty upload URL counts as a failure with a fixed error message, even though the
            // call itself returned.
            if (TextUtils.isEmpty(uploadUrl)) {
                setResult(false)
                error = "Image Upload Failed"
            } else {
                setResult(true)
            }
            reportEvent()
        }
    }

    inner class SightAPIRequestPerformance(private val cameraAnalytics: CameraAnalytics) {
        var startProcessingTime = 0L
        var endProcessingTime = 0L
        var result: String? = ""
            private set
        var error: String? = ""
        var retryCount = ""
        var intervalTime = ""
        var hashId: String? = ""
        var requestTime = ""
            get() = TimeUtils2.elapsedSecondsString(startProcessingTime, endProcessingTime)


        fun startProcessingTime() {
            startProcessingTime = System.currentTimeMillis()
        }

        fun endProcessingTime() {
            endProcessingTime = System.currentTimeMillis()
        }

        fun reportEvent() {
            cameraAnalytics.trackSightApiPreformance(requestTime, result, error, hashId, retryCount, intervalTime)
        }

        fun setResult(result: Boolean?) {
            this.result = if (result!!) "Success" else "Failure"
        }



        fun onError(throwable: Throwable) {
            endProcessingTime()
            error = throwable.message
            setResult(false)
            reportEvent()
        }

        /**
         * The delay and retry counts are stored as strings because that is how the analytics call
         * takes them.
         */
        fun onSuccess(sightAnalizeResponse: SightResult, requestDelay: Long, requestRetries: Long, imageId: String) {
            intervalTime = requestDelay.toString()
            retryCount = requestRetries.toString()
            hashId = imageId
            // The response's error is copied even when the LaTeX check below passes.
            error = sightAnalizeResponse.error
            // Success means the formatter produced non-empty LaTeX from the response, not just
            // that the request returned.
            setResult((LatexFormatter.formatLatex(sightAnalizeResponse)).isNullOrEmpty().not())
            // The end time is stamped after formatting, so requestTime also includes the time the
            // formatter took.
            endProcessingTime()
            reportEvent()
        }
    }

    inner class FullFlowRequestPerformance(private val cameraAnalytics: CameraAnalytics) {
        var startProcessingTime = 0L
        var endProcessingTime = 0L
        var result: String = ""
        var totalTime = ""
            get() = TimeUtils2.elapsedSecondsString(startProcessingTime, endProcessingTime)


        fun startProcessingTime() {
            startProcessingTime = System.currentTimeMillis()
        }

        fun endProcessingTime() {
            endProcessingTime = System.currentTimeMillis()
        }

        fun reportEvent() {
            cameraAnalytics.trackFullFlowPreformance(totalTime, result)
        }

        fun onResult(isSuccess: Boolean) {
            // This stamps the end time on the outer monitor's full-flow tracker, which is this
            // same instance when it is reached through the monitor.
            fullFlowRequestPerformance.endProcessingTime()
            // Unlike the other trackers, this result is reported as "true" or "false" rather than
            // Success or Failure.
            result = isSuccess.toString()
            reportEvent()
        }
    }
}
