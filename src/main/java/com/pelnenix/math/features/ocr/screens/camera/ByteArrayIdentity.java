/*
 * Supplies one shared, stateless RxJava mapping step that hands back the very array it receives,
 * so a stream mapped through it keeps the same reference.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import io.reactivex.functions.Function;

// Passes the captured image bytes through unchanged.
public final class ByteArrayIdentity implements Function<byte[], byte[]> {

    public static final ByteArrayIdentity INSTANCE = new ByteArrayIdentity();

    private ByteArrayIdentity() {
    }

    @Override
    public final byte[] apply(byte[] it) throws Exception {
        return it;
    }
}
