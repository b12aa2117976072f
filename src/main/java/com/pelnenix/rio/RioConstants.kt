/*
 * Holds file-private constants for dispatch delay, retries, batch size, work name and retry key.
 */
package com.pelnenix.rio

private const val INITIAL_DISPATCH_DELAY = 40_000L
private const val MAX_RETRIES = 5
private const val BATCH_SIZE = 250
private const val DISPATCH_WORK_NAME = "rio_work_event_sender_dispatch"
private const val LAST_RETRY_KEY = "isLastRetry"
