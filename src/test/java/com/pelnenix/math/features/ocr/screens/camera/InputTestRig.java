package com.pelnenix.math.features.ocr.screens.camera;

import android.app.Application;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.init.TestSdk;
import app.media.api.MediaApiClient;
import app.ocr.recognition.ImageTextRecognizer;
import app.ocr.recognition.ImageTextRecognizer_Factory;
import app.sight.api.SightApiImpl;

import com.pelnenix.config.ConfigData;
import com.pelnenix.sdk.analytics.AnalyticsService;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app graph gives the input screens, built here from the started SDK until the app graph
 * starts: analytics and the recognition chain, on the backend stand-in.
 */
public final class InputTestRig {
    public final Application app = RuntimeEnvironment.getApplication();
    public final AnalyticsService analytics;
    public final CameraAnalytics cameraAnalytics;

    public InputTestRig() {
        TestSdk.start();
        analytics = SdkHolder.getAnalyticsService();
        cameraAnalytics = CameraAnalytics_Factory.newCameraAnalytics(analytics);
    }

    public ImageTextRecognizer recognizer() {
        return ImageTextRecognizer_Factory.newInstance(new MediaApiClient(SdkHolder.getPelnenixApiClient()),
                new SightApiImpl(SdkHolder.getPelnenixApiClient()), (ConfigData) ConfigRegistry.getConfigData(),
                new OcrRequestMonitor(cameraAnalytics));
    }
}
