package com.pelnenix.math.base.error;

import androidx.annotation.Nullable;

/**
 * Handlers report every user-facing error through this interface. The dialog is for full messages
 * and the banner for shorter notices.
 */
public interface ErrorView {

    /**
     * Indices match actionTitles. With null actionTitles or a null listener, as the handlers here
     * pass, a button press is not reported back.
     */
    interface ErrorDialogListener {

        /**
         * This event is being fired when one of the "Action" buttons on an ErrorDialog has been pressed.
         * @param buttonIndex 0-based index of the button pressed.
         */
        public void onButtonClick(int buttonIndex);
    }

    /**
     * Shows an error message to the client.
     * @param title error title.
     * @param message error message.
     * @param actionTitles error actions (e.g. "close", "try again")
     * @param errorDialogListener will be fired upon choosing one of the action buttons.
     *                            sends the index of the button being clicked,
     *                            this index is 0-based and is corresponding to the indexing of the actionTitles array.
     */
    void showErrorDialog(String title,
                         String message,
                         @Nullable String[] actionTitles,
                         @Nullable ErrorDialogListener errorDialogListener);

    /**
     * Show a message (shorter than a dialog) to the client.
     * @param message message to be displayed.
     */
    void showErrorBanner(String message);
}
