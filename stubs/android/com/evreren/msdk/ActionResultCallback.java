package com.evreren.msdk;

import java.io.IOException;

/**
 * Stand-in for the bot-protection SDK's challenge result callback (see PXManager).
 */
public interface ActionResultCallback {
    void onSuccess();

    void onFailure(IOException exception);
}
