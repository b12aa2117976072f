/*
 * Static UI helpers: cached screen sizes for both orientations, lookups from icon captions or
 * numeric ids to built-in Android drawables, dp-to-pixel conversion, touch-area widening, and
 * inflated error views. initDeviceDisplayMetrics must run first, since it stores the context that
 * getOrientation, and through it getCurrentWidthPx and getCurrentHeightPx, read; the cached sizes
 * stay at -1 until then. The icon tables are filled at class load and are read-only, and both
 * error-view builders use the same layout, differing only in image and default text.
 */
package com.pelnenix.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.build.R;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UIUtils {

	private UIUtils() {
	}

	/**
	 * Keys are all lowercase and captionToAndroidIconId lowercases its input, so lookups ignore
	 * case; close, clear and cancel share one drawable, as do details and info.
	 */
	private static final Map<String, Integer> CaptionsToAndroidIcons = Collections
			.unmodifiableMap(new HashMap<String, Integer>() {

				private static final long serialVersionUID = 1L;

				{
					put("add", android.R.drawable.ic_menu_add);
					put("agenda", android.R.drawable.ic_menu_agenda);
					put("call", android.R.drawable.ic_menu_call);
					put("camera", android.R.drawable.ic_menu_camera);
					put("close", android.R.drawable.ic_menu_close_clear_cancel);
					put("clear", android.R.drawable.ic_menu_close_clear_cancel);
					put("cancel", android.R.drawable.ic_menu_close_clear_cancel);
					put("crop", android.R.drawable.ic_menu_crop);
					put("day", android.R.drawable.ic_menu_day);
					put("delete", android.R.drawable.ic_menu_delete);
					put("details", android.R.drawable.ic_menu_info_details);
					put("directions", android.R.drawable.ic_menu_directions);
					put("edit", android.R.drawable.ic_menu_edit);
					put("gallery", android.R.drawable.ic_menu_gallery);
					put("help", android.R.drawable.ic_menu_help);
					put("info", android.R.drawable.ic_menu_info_details);
					put("manage", android.R.drawable.ic_menu_manage);
					put("mapmode", android.R.drawable.ic_menu_mapmode);
					put("month", android.R.drawable.ic_menu_month);
					put("more", android.R.drawable.ic_menu_more);
					put("my_calendar", android.R.drawable.ic_menu_my_calendar);
					put("mylocation", android.R.drawable.ic_menu_mylocation);
					put("myplaces", android.R.drawable.ic_menu_myplaces);
					put("recent_history", android.R.drawable.ic_menu_recent_history);
					put("report_image", android.R.drawable.ic_menu_report_image);
					put("revert", android.R.drawable.ic_menu_revert);
					put("rotate", android.R.drawable.ic_menu_rotate);
					put("save", android.R.drawable.ic_menu_save);
					put("search", android.R.drawable.ic_menu_search);
					put("send", android.R.drawable.ic_menu_send);
					put("set_as", android.R.drawable.ic_menu_set_as);
					put("share", android.R.drawable.ic_menu_share);
					put("slideshow", android.R.drawable.ic_menu_slideshow);
					put("sort_alphabetically", android.R.drawable.ic_menu_sort_alphabetically);
					put("sort_by_size", android.R.drawable.ic_menu_sort_by_size);
					put("today", android.R.drawable.ic_menu_today);
					put("upload", android.R.drawable.ic_menu_upload);
					put("upload_you_tube", android.R.drawable.ic_menu_upload_you_tube);
					put("view", android.R.drawable.ic_menu_view);
					put("week", android.R.drawable.ic_menu_week);
					put("zoom", android.R.drawable.ic_menu_zoom);
				}
			});

	/**
	 * Numeric icon ids accepted by iconIdToAndroidIconId; each constant carries the int used as
	 * the lookup key.
	 */
	private enum ActionBarIcons {
		Search(1);

		private int value;

		private ActionBarIcons(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Keyed by ActionBarIcons values; only Search (1) is mapped, so any other id resolves to 0.
	 */
	private static final Map<Integer, Integer> IconIdToAndroidResId = Collections
			.unmodifiableMap(new HashMap<Integer, Integer>() {
				private static final long serialVersionUID = 1L;

				{
					put(ActionBarIcons.Search.getValue(), android.R.drawable.ic_menu_search);
				}
			});

	/**
	 * Set only by initDeviceDisplayMetrics; while it is null, getOrientation and the getCurrent
	 * size methods throw a NullPointerException.
	 */
	private static Context appContext;
	/**
	 * -1 marks the scale and each of the four sizes below as not yet initialized.
	 */
	public static float displayScale = -1f;
	public static int screenWidthPortraitPx = -1;
	public static int screenHeightPortraitPx = -1;
	public static int screenWidthLandscapePx = -1;
	public static int screenHeightLandscapePx = -1;

	/**
	 * Derives all four sizes from one reading by swapping width and height. Example: portrait
	 * metrics of 1080x1920 give portrait 1080 wide by 1920 high and landscape 1920 by 1080; in
	 * landscape the same screen reports 1920x1080 and the swap yields the same four values.
	 */
	public static void initDeviceDisplayMetrics(Context context) {
		// Must be stored before the orientation check below, which reads it through
		// getOrientation.
		appContext = context.getApplicationContext();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		displayScale = metrics.density;

		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			screenWidthPortraitPx = metrics.widthPixels;
			// Chained assignment: the long side is both the portrait height and the landscape
			// width.
			screenWidthLandscapePx = screenHeightPortraitPx = metrics.heightPixels;
			screenHeightLandscapePx = screenWidthPortraitPx;
		} else {
			screenWidthPortraitPx = metrics.heightPixels;
			screenWidthLandscapePx = screenHeightPortraitPx = metrics.widthPixels;
			screenHeightLandscapePx = screenWidthPortraitPx;
		}

	}

	/**
	 * Reads the live configuration on every call, so the result follows rotation while the cached
	 * sizes stay fixed.
	 */
	public static int getOrientation() {
		return appContext.getResources().getConfiguration().orientation;
	}

	/**
	 * Any orientation other than portrait, including undefined, selects the landscape value.
	 */
	public static int getCurrentWidthPx() {
		return (getOrientation() == Configuration.ORIENTATION_PORTRAIT) ?
				screenWidthPortraitPx :	screenWidthLandscapePx;
	}

	public static int getCurrentHeightPx() {
		return (getOrientation() == Configuration.ORIENTATION_PORTRAIT) ?
				screenHeightPortraitPx : screenHeightLandscapePx;
	}

	/**
	 * Returns 0 for an unmapped id; Android never assigns 0 as a resource id, so callers can test
	 * for it.
	 */
	public static int iconIdToAndroidIconId(int iconId) {
		Integer androidResId = IconIdToAndroidResId.get(iconId);
		return androidResId == null ? 0 : androidResId;
	}

	/**
	 * Lowercases with Locale.US so the device locale cannot change the key; a null caption throws,
	 * and an unknown one gives 0.
	 */
	public static int captionToAndroidIconId(String iconCaption) {
		Integer androidResId = CaptionsToAndroidIcons.get(iconCaption.toLowerCase(Locale.US));
		return androidResId == null ? 0 : androidResId;
	}

	/**
	 * Multiplies dp by the display density and truncates: 10 dp at density 1.5 gives 15 px, while
	 * 1.3 dp gives 1.95 and becomes 1.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Increases touch borders for a view.
	 *
	 * @param container      parent view reference
	 * @param topRightButton child view
	 * @param touchArea      increase amount in pixels
	 */
	public static void expandTouchArea(final View container,
									   final View topRightButton,
									   final int touchArea) {

		// Uses one amount on all four sides; the six-argument overload takes them in the order
		// left, top, right, bottom.
		expandTouchArea(container, topRightButton, touchArea, touchArea, touchArea, touchArea);
	}

	/**
	 * Increases touch borders for a view.
	 *
	 * @param container      parent view reference
	 * @param topRightButton child view
	 * @param topPadding     top padding
	 * @param leftPadding   	left padding
	 * @param rightPadding  	right padding
	 * @param bottomPadding 	bottom padding
	 */

	public static void expandTouchArea(final View container,
									   final View topRightButton,
									   final int leftPadding,
									   final int topPadding,
									   final int rightPadding,
									   final int bottomPadding) {
		// Deferred to the container's message queue, so the child's hit rect is read when the
		// runnable runs, not at call time.
		container.post(new Runnable() {
			public void run() {
				Rect bounds = new Rect();
				// getHitRect reports the child in its parent's coordinates, while the delegate is
				// matched against touches on the container, so the container should be the child's
				// direct parent.
				topRightButton.getHitRect(bounds);
				bounds.top -= topPadding;
				bounds.left -= leftPadding;
				bounds.right += rightPadding;
				bounds.bottom += bottomPadding;
				// A view holds a single TouchDelegate, so this replaces any earlier one; widening
				// two children of the same container this way leaves only the last.
				container.setTouchDelegate(new TouchDelegate(bounds, topRightButton));
			}
		});
	}

	public static View getGeneralErrorView(Context context) {
		return getGeneralErrorView(context, null);
	}

	public static View getGeneralErrorView(Context context, ViewGroup container) {
		return getGeneralErrorView(context, container, R.string.general_error_first_line, R.string.general_error_second_line);
	}

	public static View getNetworkErrorView(Context context) {
		return getNetworkErrorView(context, null, R.string.error_lost_connection_row1, R.string.error_lost_connection_row2);
	}

	public static View getNetworkErrorView(Context context, ViewGroup container) {
		return getNetworkErrorView(context, container, R.string.error_lost_connection_row1, R.string.error_lost_connection_row2);
	}

	/**
	 * When container is non-null, inflate attaches the layout to it and returns the container
	 * itself, so the lookups below search the container's whole subtree; with null the view comes
	 * back unattached.
	 */
	public static View getGeneralErrorView(Context context, ViewGroup container, int rowNum1Resource, int rowNum2Resource) {
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View networkError = inflater.inflate(R.layout.error_network, container);
		ImageView icon = (ImageView) networkError.findViewById(R.id.error_robo);
		icon.setImageResource(R.drawable.default_error_robot);
		final TextView firstLine = (TextView) networkError.findViewById(R.id.error_1st_line);
		final TextView secondLine = (TextView) networkError.findViewById(R.id.error_2nd_line);
		// setText(int) resolves string resources, so both row arguments must be resource ids.
		firstLine.setText(rowNum1Resource);
		secondLine.setText(rowNum2Resource);

		return networkError;
	}

	/**
	 * Same steps as the four-argument getGeneralErrorView except for the no-connection image.
	 */
	public static View getNetworkErrorView(Context context, ViewGroup container, int rowNum1Resource, int rowNum2Resource) {
		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View networkError = inflater.inflate(R.layout.error_network, container);
		ImageView icon = (ImageView) networkError.findViewById(R.id.error_robo);
		icon.setImageResource(R.drawable.no_connection_error_robot);
		final TextView firstLine = (TextView) networkError.findViewById(R.id.error_1st_line);
		final TextView secondLine = (TextView) networkError.findViewById(R.id.error_2nd_line);
		firstLine.setText(rowNum1Resource);
		secondLine.setText(rowNum2Resource);

		return networkError;
	}
}
