/*
 * A WorkManager worker that fetches the event sender from the Rio injector and returns whatever
 * Result its dispatch produces.
 */
package com.pelnenix.rio

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * One step of the "rio_sender_dispatch" chain: sends the stored events through the sender.
 */
class ScheduledBatchWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * doWork runs synchronously on WorkManager's background thread, so dispatch runs there too.
     * isLastRetry is false when the input data lacks it.
     */
    override fun doWork(): Result =
        RioComponentProvider.getInjector(applicationContext)
            .getRioEventSender()
            .dispatch(inputData.getBoolean("isLastRetry", false))
}
