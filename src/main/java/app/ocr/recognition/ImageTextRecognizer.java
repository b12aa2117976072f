/*
 * Recognizes text in an image in two remote stages. recognize uploads the JPEG bytes through the
 * media client and looks up the uploaded item to get its secure URI. analyzeSight then submits
 * that URI for analysis and polls for the result. Each stage reports to its own OcrRequestMonitor
 * timer, and the full-flow timer started in recognize is closed in analyzeSight with true or
 * false. The last secure URI stays in analyzeKey, so getAnalyzeKey can return it after
 * recognition.
 */
package app.ocr.recognition;

import androidx.annotation.Nullable;

import app.media.api.MediaApiClient;
import app.media.api.MediaItem;
import app.sight.api.SightApi;
import app.sight.api.SightResult;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.features.ocr.screens.camera.OcrRequestMonitor;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ImageTextRecognizer {

    private static final String MIME_TYPE_JPEG = "image/jpeg";
    private final MediaApiClient imageUploader;
    private final SightApi sightAnalyzer;
    private final ConfigData config;
    /**
     * Written inside the upload chain and read by the success callback and getAnalyzeKey; it is
     * null until the first lookup succeeds.
     */
    private String analyzeKey;
    private final OcrRequestMonitor requestMonitor;
    /**
     * Fetched once in the constructor, so every recognize call on this instance reports to the
     * same full-flow object.
     */
    private final OcrRequestMonitor.FullFlowRequestPerformance fullFlowPerformance;

    @Inject
    ImageTextRecognizer(final MediaApiClient imageUploader, final SightApi sightAnalyzer, ConfigData config, final OcrRequestMonitor requestMonitor) {
        this.imageUploader = imageUploader;
        this.sightAnalyzer = sightAnalyzer;
        this.config = config;
        this.requestMonitor = requestMonitor;
        fullFlowPerformance = this.requestMonitor.getFullFlowRequestPerformance();
    }

    public Single<SightResult> recognize(final byte[] imageBytes) {
        // Both timers start when recognize is called, not when the returned Single is subscribed.
        fullFlowPerformance.startProcessingTime();

        final OcrRequestMonitor.MediaApiRequestPerformance mediaApiRequestPerformance = requestMonitor.getMediaApiRequestPerformance();
        mediaApiRequestPerformance.startProcessingTime();

        // Upload the image, fetch its secure URI, then run the sight analysis on it
        return imageUploader.uploadMedia(imageBytes, MIME_TYPE_JPEG, "image")
                .flatMap((MediaItem uploadItem) -> imageUploader.getMedia(uploadItem.getMediaId())
                                .flatMap((MediaItem getItem) -> {
                                    // The id and URI come from the second lookup, not from the
                                    // upload response.
                                    mediaApiRequestPerformance.setHashId(getItem.getMediaId());
                                    analyzeKey = getItem.getSecureUri();
                                    // The media timer reports success only after this analysis
                                    // also succeeds, because doOnSuccess sits on the outer chain.
                                    return analyzeSight(analyzeKey);
                                }))
                .doOnSuccess((sightResult) -> mediaApiRequestPerformance.onSuccess(analyzeKey))
                .doOnError(mediaApiRequestPerformance::onError)
                .subscribeOn(Schedulers.io());
    }

    private Single<SightResult> analyzeSight(String analyzeKey) {

        final OcrRequestMonitor.SightAPIRequestPerformance sightAPIRequestPerformance = requestMonitor.getSightAPIRequestPerformance();
        sightAPIRequestPerformance.startProcessingTime();

        return sightAnalyzer.analyzeImage(analyzeKey)
                .flatMap((SightResult sightResult) -> {
                    // Config is read for each analysis; a value that is not a whole number makes
                    // parseLong throw, and flatMap turns that into an error of the returned
                    // Single.
                    long maxRetry = Long.parseLong(config.getOcrSightAnalyzeApi().getRequestRetries());
                    long sleepTime = Long.parseLong(config.getOcrSightAnalyzeApi().getRequestDelay());
                    long timeout = Long.parseLong(config.getOcrSightAnalyzeApi().getRequestTimeout());
                    // Fetch the analysis with the configured retries, timeout and delay
                    return sightAnalyzer.getAnalysis(sightResult.getId())
                            .retry(maxRetry)
                            .timeout(timeout, TimeUnit.MILLISECONDS)
                            .delay(sleepTime, TimeUnit.MILLISECONDS)
                            .map(result -> {
                                // Reached only once a polled result arrives. With maxRetry 2,
                                // getAnalysis is subscribed up to three times, the timeout bounds
                                // that whole retried sequence, and delay then holds the result
                                // back by sleepTime milliseconds.
                                sightAPIRequestPerformance.onSuccess(result, sleepTime, maxRetry, sightResult.getId());
                                fullFlowPerformance.onResult(true);
                                return result;
                            })
                            .doOnError((throwable -> {
                                // This handler covers only the polling chain, so an error from
                                // analyzeImage or from parsing the config skips it and reaches
                                // only the media timer's onError in recognize.
                                fullFlowPerformance.onResult(false);
                                sightAPIRequestPerformance.onError(throwable);
                            }));
                });
    }

    @Nullable
    public String getAnalyzeKey() {
        return analyzeKey;
    }
}
