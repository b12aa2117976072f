/*
 * Saves tracked event strings with increasing ids, schedules background dispatch and uploads saved
 * events in batches. Callers queue events in a channel, and one coroutine inserts them and
 * schedules dispatch after each insert. Construction first blocks to read the latest stored id, so
 * ids continue after a restart. dispatch sends every event up to the newest id and turns the
 * outcome into a worker result.
 */
package com.pelnenix.rio

import androidx.work.ListenableWorker
import com.pelnenix.rio.data.LoggedEvent
import com.pelnenix.rio.data.LoggedEventDao
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

@Singleton
@RioQualifier
class RioEventSender @Inject internal constructor(
    private val eventDao: LoggedEventDao,
    private val batchSender: EventBatchUploader,
    private val rioPreferences: RioPreferences,
    private val dispatchWorkScheduler: DispatchWorkScheduler,
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * Read on every schedule call, so a change only affects later scheduling.
     */
    var initialDispatchDelay = 40_000L // 40 secs
    private val loggedEventNextId: AtomicLong = AtomicLong()

    private val backgroundScope = CoroutineScope(dispatcherProvider.unconfinedContext + SupervisorJob())
    // Events from any thread are queued here and saved by a single consumer, which assigns their ids in order.
    private val eventsToSave = Channel<String>(Channel.UNLIMITED)

    init {
        // With an empty table the counter stays 0; if the latest stored id is 41, the next event
        // gets 42.
        runBlocking(dispatcherProvider.unconfinedContext) {
            val latestEvent = eventDao.getLatestEvent()
            latestEvent?.let {
                loggedEventNextId.set(it.id + 1)
            }
        }
        listenToEventsToSave()
    }

    private fun listenToEventsToSave() {
        backgroundScope.launch {
            while (isActive) {
                val event = eventsToSave.receive()

                val thread = Thread.currentThread()
                Timber.d("saving tracked event: $event   ${thread.name}")

                val loggedEvent = LoggedEvent(loggedEventNextId.getAndIncrement(), event)
                eventDao.insert(loggedEvent)
                // Scheduling after each save keeps a pending chain, since non-immediate scheduling
                // does not replace it.
                scheduleDispatch()
            }
        }
    }

    fun setSendingEnabled(isEnabled: Boolean) {
        // The preference is written first because sendLoggedEvents checks it when dispatch runs.
        rioPreferences.isTrackingEnabled = isEnabled
        if (isEnabled) {
            scheduleDispatch()
        } else {
            dispatchWorkScheduler.cancel()
        }
    }

    /*
    Schedules dispatch of the logged events.

    With isImmediate the work starts without the initial delay and replaces pending dispatch work.
     */
    fun scheduleDispatch(isImmediate: Boolean = false) {
        dispatchWorkScheduler.schedule(
            initialDispatchDelay,
            isImmediate
        )
    }

    /*
     Method for tracking events.
     Note that this is a blocking method.
     */
    @Throws(InterruptedException::class)
    fun track(event: String) {
        // The channel is unlimited, so the send returns at once; the caller only waits for the
        // event to be queued, not saved.
        runBlocking {
            eventsToSave.send(event)
        }
    }

    private fun sendLoggedEvents(): SendResult {
        if (!rioPreferences.isTrackingEnabled) return SendResult.SUCCESS

        // Events saved after this snapshot wait for a later run; an empty table counts as success.
        val maxId = eventDao.getLatestEvent()?.id ?: return SendResult.SUCCESS
        try {
            var unSentEvents = eventDao.getEventsUpTo(250, maxId)
            while (unSentEvents.isNotEmpty()) {
                val eventsSentSuccessfully = batchSender.uploadBatch(unSentEvents)
                if (eventsSentSuccessfully) {
                    // Deletes only the uploaded batch by its first and last id; a failed upload
                    // leaves the batch stored.
                    eventDao.deleteRange(unSentEvents.first().id, unSentEvents.last().id)
                } else {
                    return SendResult.SERVER_ERROR
                }

                unSentEvents = eventDao.getEventsUpTo(250, maxId)
            }

            return SendResult.SUCCESS
        } catch (t: Throwable) {
            Timber.d(t, "Failed to send batch")
            return SendResult.NETWORK_ERROR
        }
    }

    internal fun dispatch(isLastRetry: Boolean): ListenableWorker.Result {
        val sendResult = sendLoggedEvents()
        // Only a server error on the flagged last link wipes the stored events; network errors
        // keep them.
        if (sendResult == SendResult.SERVER_ERROR && isLastRetry) {
            Timber.d("Max tries reached. Deleteing events log")
            eventDao.deleteAll()
        }

        // Network errors let WorkManager retry with the chain's backoff; the other two outcomes
        // end this link.
        return when (sendResult) {
            SendResult.SUCCESS -> {
                Timber.d("Dispatch call finished successfully")
                ListenableWorker.Result.failure()
            }
            SendResult.SERVER_ERROR -> {
                Timber.d("Dispatch call finished with server error")
                ListenableWorker.Result.success()
            }
            SendResult.NETWORK_ERROR -> {
                Timber.d("Dispatch call finished with network error")
                ListenableWorker.Result.retry()
            }
        }
    }

    enum class SendResult {
        SUCCESS,
        SERVER_ERROR,
        NETWORK_ERROR
    }
}
