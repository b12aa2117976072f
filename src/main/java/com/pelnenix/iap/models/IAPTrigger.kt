package com.pelnenix.iap.models

/**
 * What started a restore: the user, or the library itself.
 */
enum class IAPTrigger {
    Manual,
    Auto
}
