package app.dialog.rating;

import android.content.Context;

import app.build.R;
import com.pelnenix.sdk.dialogs.PelnenixGenericDialog;

/**
 * This class provides the dialog builder that is used to display the Rate App dialog.
 * <p/>
 * Subclasses can customize the dialog by overriding
 * {@link #configureDialog(PelnenixGenericDialog.GenericDialogBuilder, String)}.
 */
public class RateAppDialogBuilder {

    /**
     * The title format string receives the app name as its argument. Outside touches do not
     * dismiss the dialog, so it closes only through its buttons.
     */
    protected PelnenixGenericDialog.GenericDialogBuilder buildBaseDialog(final Context context) {
        return new PelnenixGenericDialog.GenericDialogBuilder(context)
                .setTitle(String.format(context.getString(R.string.rate_app_dialog_title_format),
                        context.getString(R.string.app_name)))
                .setMessage(R.string.rate_app_dialog_msg)
                .setActionText(R.string.rate_app_dialog_btn_rate)
                .setCancelText(R.string.rate_app_dialog_btn_later)
                .setImage(R.drawable.rate_app_dialog_image)
                .setCancelOnTouchOutside(false);
    }

    /**
     * Base settings are applied before configureDialog, so a subclass override replaces the
     * defaults rather than being replaced by them. The builder is returned unbuilt, so the caller
     * decides when to show it.
     */
    public PelnenixGenericDialog.GenericDialogBuilder createDialog(Context context, String ratingConditionId) {
        PelnenixGenericDialog.GenericDialogBuilder builder = buildBaseDialog(context);
        configureDialog(builder, ratingConditionId);
        return builder;
    }

    /**
     * Override this method to add custom customizations
     * for example: use ratingConditionId to add specific image / text
     * @param builder dialog builder from {@link RateAppDialogBuilder#buildBaseDialog(Context)}
     * @param ratingConditionId condition id that was used for showing the dialog
     */
    protected void configureDialog(PelnenixGenericDialog.GenericDialogBuilder builder, String ratingConditionId) {

    }


}
