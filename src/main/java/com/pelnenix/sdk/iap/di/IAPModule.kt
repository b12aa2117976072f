/*
 * Dagger bindings for in-app purchases, all singleton-scoped. The BFF-backed IAPApi, the library
 * callbacks and the result notifier are provided separately, then combined into one PelnenixIAP
 * instance.
 */
package com.pelnenix.sdk.iap.di

import android.content.Context
import app.iap.PelnenixIAP
import app.iap.network.IAPApi
import com.pelnenix.sdk.analytics.PaywallAnalytics
import com.pelnenix.sdk.iap.IAPLibraryCallbacks
import com.pelnenix.sdk.iap.IAPResultNotifier
import com.pelnenix.sdk.iap.errormapping.IapApiImpl
import com.pelnenix.sdk.network.bff.BFFAdapter
import app.access.AccessManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class IAPModule {
    @Provides
    @Singleton
    fun providePelnenixIAP(
        context: Context,
        iapApi: IAPApi,
        iapLibraryCallbacks: IAPLibraryCallbacks
    ): PelnenixIAP {
        // Dagger resolves iapApi and iapLibraryCallbacks from the providers below before calling
        // this.
        return PelnenixIAP.create(context, iapApi, iapLibraryCallbacks)
    }

    @Provides
    @Singleton
    fun provideIAPLibraryCallback( subscriptionManager: AccessManager,
                                   subscriptionAnalytics: PaywallAnalytics,
                                            resultNotifier: IAPResultNotifier): IAPLibraryCallbacks {
        // The callbacks receive the same singleton IAPResultNotifier that other injection sites
        // get.
        return IAPLibraryCallbacks(subscriptionManager, subscriptionAnalytics, resultNotifier)
    }

    @Provides
    @Singleton
    fun provideIAPApi(bffAdapter: BFFAdapter): IAPApi {
        return IapApiImpl(bffAdapter)
    }

    @Provides
    @Singleton
    fun provideIAPPurchaseResultNotifier(): IAPResultNotifier {
        // The singleton scope keeps one notifier app-wide, so every observer shares a single
        // results stream.
        return IAPResultNotifier()
    }
}
