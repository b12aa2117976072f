/*
 * Reactive contract for uploading media bytes and fetching stored media by id.
 */
package app.media.api;

import io.reactivex.Single;

public interface MediaApi {
    Single<MediaItem> uploadMedia(byte[] data, String fileName, String mimeType);

    Single<MediaItem> getMedia(String mediaId);
}
