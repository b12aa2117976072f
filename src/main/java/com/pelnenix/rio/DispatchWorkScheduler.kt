/*
 * Schedules the event dispatch worker as one uniquely named chain of five network-bound requests,
 * or cancels that chain. The first link waits the given interval, or starts at once when
 * immediate. Each later link doubles the previous delay, and the last carries a retry flag set to
 * true. One builder is reused for every link, so each link keeps the settings of the one before
 * unless they are reset.
 */
package com.pelnenix.rio

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DispatchWorkScheduler @Inject constructor() {
    fun schedule(interval: Long, immediate: Boolean) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // This is mutated by the loop, but the backoff criteria keep the original value; with
        // 40000 the links wait 40000 (or 0), 80000, 160000, 320000 and 640000 ms.
        var initialDelay = interval

        val workBuilder = OneTimeWorkRequestBuilder<ScheduledBatchWorker>()
            .setInputData(workDataOf("isLastRetry" to false))
            .setInitialDelay(if (immediate) 0 else initialDelay, TimeUnit.MILLISECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, initialDelay, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)

        // KEEP leaves an already pending chain under this name and drops the new one, while
        // REPLACE cancels the pending chain.
        var work = WorkManager.getInstance()
            .beginUniqueWork(
                "rio_sender_dispatch",
                if (immediate) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                workBuilder.build()
            )

        // Chains further attempts with doubled delays; the fifth one is flagged as the last retry.
        for (index in 2..5) {
            // Only the fifth link gets the flag set to true, because the builder is shared and
            // earlier links were already built.
            if (index == 5) {
                workBuilder.setInputData(workDataOf("isLastRetry" to true))
            }
            initialDelay *= 2
            workBuilder.setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            work = work.then(workBuilder.build())
        }

        Timber.d("Scheduling work. isImmediate: $immediate")

        work.enqueue()
    }

    fun cancel() {
        WorkManager.getInstance().cancelUniqueWork("rio_sender_dispatch")
    }
}
