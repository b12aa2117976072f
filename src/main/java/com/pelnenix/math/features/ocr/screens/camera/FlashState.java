/*
 * Names the two flash settings. Each constant pairs a Camera.Parameters flash string with a label
 * and an icon, and the enum iterates as an endless cycle beginning at the constant it was called
 * on. Turning the flash "on" selects torch mode, so the light stays lit while the preview runs.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.pelnenix.math.R;

import java.util.Iterator;

public enum FlashState implements Iterable<FlashState> {
    FLASH_MODE_ON {
        @Override
        public String getFlashState() {
            return Camera.Parameters.FLASH_MODE_TORCH;
        }

        @Override
        public String getName() {
            return "FlashOn";
        }

        @Override
        public int getResource() {
            return R.drawable.ic_flash_on;
        }
    },
    FLASH_MODE_OFF {
        @Override
        public String getFlashState() {
            return Camera.Parameters.FLASH_MODE_OFF;
        }

        @Override
        public String getName() {
            return "FlashOff";
        }

        @Override
        public int getResource() {
            return R.drawable.ic_flash_off;
        }
    };

    public abstract String getFlashState();

    public abstract String getName();

    public abstract int getResource();

    @Override
    @NonNull
    public Iterator<FlashState> iterator() {
        return new FlashStateIterator();
    }

    /**
     * hasNext is always true, so the iterator never ends; loops over it must break on their own.
     */
    class FlashStateIterator implements Iterator<FlashState> {
        FlashState next = FlashState.this;

        /**
         * Returns the current state without moving: ordinal modulo the number of values is the
         * same ordinal, e.g. FLASH_MODE_OFF (1) % 2 stays 1.
         */
        public FlashState getCurrent() {
            try {
                return next;
            } finally {
                next = values()[next.ordinal() % values().length];
            }
        }

        @Override
        public FlashState next() {
            try {
                return next;
            } finally {
                // Advances one step with wraparound: from FLASH_MODE_OFF, (1 + 1) % 2 = 0 gives
                // FLASH_MODE_ON.
                next = values()[(next.ordinal() + 1) % values().length];
            }
        }

        @Override
        public boolean hasNext() {
            return true;
        }

    }

}
