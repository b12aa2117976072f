/*
 * Dagger factory that builds a new ImageTextRecognizer from four providers, one for each
 * constructor argument. create wraps the providers. provideInstance resolves each provider once
 * per instance, and newInstance takes ready-made dependencies. Both end in the recognizer's
 * package-private constructor, so these calls only compile from this package.
 */
package app.ocr.recognition;

import app.media.api.MediaApiClient;

import app.sight.api.SightApi;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.features.ocr.screens.camera.OcrRequestMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageTextRecognizer_Factory implements Factory<ImageTextRecognizer> {
  private final Provider<MediaApiClient> uploaderProvider;

  private final Provider<SightApi> sightAnalyzerProvider;

  private final Provider<ConfigData> configProvider;

  private final Provider<OcrRequestMonitor> monitorProvider;

  public ImageTextRecognizer_Factory(
      Provider<MediaApiClient> uploaderProvider,
      Provider<SightApi> sightAnalyzerProvider,
      Provider<ConfigData> configProvider,
      Provider<OcrRequestMonitor> monitorProvider) {
    this.uploaderProvider = uploaderProvider;
    this.sightAnalyzerProvider = sightAnalyzerProvider;
    this.configProvider = configProvider;
    this.monitorProvider = monitorProvider;
  }

  public static ImageTextRecognizer_Factory create(
      Provider<MediaApiClient> uploaderProvider,
      Provider<SightApi> sightAnalyzerProvider,
      Provider<ConfigData> configProvider,
      Provider<OcrRequestMonitor> monitorProvider) {
    return new ImageTextRecognizer_Factory(
        uploaderProvider, sightAnalyzerProvider, configProvider, monitorProvider);
  }

  public static ImageTextRecognizer provideInstance(
      Provider<MediaApiClient> uploaderProvider,
      Provider<SightApi> sightAnalyzerProvider,
      Provider<ConfigData> configProvider,
      Provider<OcrRequestMonitor> monitorProvider) {
    // Provider order must match the constructor's parameters: uploader, analyzer, config, monitor.
    return new ImageTextRecognizer(
        uploaderProvider.get(),
        sightAnalyzerProvider.get(),
        configProvider.get(),
        monitorProvider.get());
  }

  public static ImageTextRecognizer newInstance(MediaApiClient imageUploader, SightApi sightAnalyzer, ConfigData config, OcrRequestMonitor requestMonitor) {
    return new ImageTextRecognizer(imageUploader, sightAnalyzer, config, requestMonitor);
  }

  @Override
  public ImageTextRecognizer get() {
    // Nothing is cached here, so two get calls yield two recognizers, each with its own
    // analyzeKey.
    return provideInstance(uploaderProvider, sightAnalyzerProvider, configProvider, monitorProvider);
  }
}
