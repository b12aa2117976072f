/*
 * Creates MessageExtractor instances for Dagger from a Context provider, one new extractor per get
 * call; newInstance takes the Context directly.
 */
package com.pelnenix.sdk.pushnotifications.messageextractor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageExtractorFactory implements Factory<MessageExtractor> {
    private final Provider<Context> contextProvider;

    /**
     * Keeps only the provider; the Context is fetched each time an extractor is built.
     */
    public MessageExtractorFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MessageExtractor get() {
        return provideInstance(contextProvider);
    }

    public static MessageExtractorFactory create(
            Provider<Context> contextProvider) {
        return new MessageExtractorFactory(contextProvider);
    }

    public static MessageExtractor provideInstance(
            Provider<Context> contextProvider) {
        return new MessageExtractor(contextProvider.get());
    }

    public static MessageExtractor newInstance(Context context) {
        return new MessageExtractor(context);
    }
}
