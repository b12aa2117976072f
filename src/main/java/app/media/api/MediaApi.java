package app.media.api;

import d.a.g0;

/**
 * Uploads and lookups of media; both calls yield a MediaItem result.
 */
public interface MediaApi {
    g0<MediaItem> uploadMedia(byte[] data, String fileName, String mimeType);

    g0<MediaItem> getMedia(String mediaId);
}
