package com.pelnenix.iap.mocks

import android.os.Handler
import android.os.Looper

/**
 * Runs the mocked billing answers on the main thread, as Play Billing does.
 */
class MockedHandler : Handler(Looper.getMainLooper())
