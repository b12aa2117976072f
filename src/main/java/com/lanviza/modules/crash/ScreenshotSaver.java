/*
 * On a crash, saves the last screen capture as three files that share a token and timestamp
 * suffix: a scaled JPEG, a params map with the session token and collector URL, and, when present,
 * a view node event. On the next start, sendLastScreenshot lists the screenshot files, derives the
 * sibling names from each, and picks the collector host from the stored URL. It then sends the
 * view node and then the screenshot, with FileCleanupListeners naming the files. sequenceNumber is
 * written into both the view node event and the sent params.
 */
package com.lanviza.modules.crash;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lanviza.CurrencyFetcher;
import com.lanviza.config.SessionConfig;
import com.lanviza.events.Event;
import com.lanviza.library.network.FileCleanupListener;
import com.lanviza.library.network.PaywallHost;
import com.lanviza.modules.capture.ScreenCapture;
import com.lanviza.session.Session;
import com.lanviza.session.SessionModule;
import com.lanviza.utils.FileUtils;
import com.lanviza.utils.NameFilter;
import com.lanviza.utils.Strings;
import com.lanviza.utils.ViewNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class saves the last screenshot locally under these files:
 * <p>
 * 1. Screenshot
 * 2. Screenshot information
 * 3. View node, when available
 * <p>
 * and sends them on the next start.
 */
@Instrumented
public class ScreenshotSaver extends SessionModule {
	private final Session session;
	/**
	 * Nothing in this class changes it, so every saved view node and sent screenshot carries this
	 * same value.
	 */
	private String sequenceNumber = "1000000";

	public ScreenshotSaver(Session session) {
		this.session = session;
	}

	private static void logVerbose(String message) {
		Log.v(CurrencyFetcher.TAG, message);
	}

	/**
	 * Returns bare file names, not paths, that pass a NameFilter for the screenshot prefix, or an
	 * empty array when there is no storage path or listing fails with an exception.
	 */
	private String[] findLastScreenshotFiles() {
		String[] paths = new String[0];
		String absPath = session.getStoragePath();
		Log.v(CurrencyFetcher.TAG, "Absolute path: " + absPath);
		if (absPath == null) {
			return paths;
		}
		try {
			File dir = new File(absPath + "/");
			paths = dir.list(new NameFilter("lanviza-last-screenshot"));
			if (paths != null && paths.length > 0) {
				logVerbose("Found " + paths.length + " screenshots");
				return paths;
			}
			logVerbose("No previous screenshot found");
			return paths;
		} catch (Exception e) {
			logError("Can't send old screenshot", e);
			return paths;
		}

	}

	@Override
	public void onCrash(Context context, ScreenCapture crash) {
		saveLastScreenshot(crash);
	}

	@Override
	public void onStart(Context context) {
		sendLastScreenshot();
	}

	void sendLastScreenshot() {
		String[] paths = findLastScreenshotFiles();
		for (String p : paths) {
			try {
				Log.v(CurrencyFetcher.TAG, "Sending " + p);

				String imagePath = session.getStoragePath() + "/" + p;
				File imageFile = new File(imagePath);
				byte[] data = FileUtils.readBytes(imageFile);
				// The three files share the suffix "<token>.<timestamp>". For example
				// "lanviza-last-screenshot.abc.1700" maps to
				// "lanviza-screenshot-params.abc.1700".
				String jsonName = p.replace("lanviza-last-screenshot", "lanviza-screenshot-params");
				String jsonPath = session.getStoragePath() + "/" + jsonName;

				// Reads back the params map that saveLastScreenshot stored with
				// FileUtils.writeObject.
				Map params = (Map) FileUtils.readObject(jsonPath);

				if(! params.containsKey("collector"))
					return;

				String collectorUrl = (String) params.get("collector");
				// The collector URL only chooses the host and is removed so it isn't sent as a
				// screenshot parameter.
				params.remove("collector");

				PaywallHost collectorHost = session.getHostProvider().getHost(collectorUrl);

				// Sending last viewNode
				String viewNodeJsonName = p.replace("lanviza-last-screenshot", "lanviza-last-viewnode");
				String viewNodeJsonPath = session.getStoragePath() + "/" + viewNodeJsonName;
				// A missing or unreadable view node file is only logged; the screenshot is still
				// sent.
				try {
					File viewNodeFile = new File(viewNodeJsonPath);
					String viewNode = FileUtils.readText(viewNodeFile);

					String sessionToken = (String) params.get("sessionToken");

					collectorHost.sendViewNode("20191015-4c2b8f9", sessionToken, viewNode, new FileCleanupListener(new String[]{viewNodeJsonName}));

				} catch (Exception e) {
					logError("Can't find a viewNode " + viewNodeJsonPath, e);
				}

				// seq isn't kept in the params file, so it is added just before sending.
				params.put("seq", sequenceNumber);

				collectorHost.sendScreenshot(params, data, new FileCleanupListener(new String[]{imageFile.getAbsolutePath(), jsonPath}));

			} catch (Exception e) {
				logError("Could not send last screenshot data from " + p, e);
			}
		}
	}

	/**
	 * Does nothing without a capture, a valid session and video enabled in the session config.
	 */
	void saveLastScreenshot(ScreenCapture crash) {
		if (crash == null) {
			return;
		}

		if (!session.hasValidSession()) {
			logVerbose("SaveLastScreenshot can't work, no valid session");
			return;
		}

		if (!session.getConfig().isVideoEnabled()) {
			logVerbose("SaveLastScreenshot can't work, video is disabled");
			return;
		}

		// Get timestamp
		long timeStamp = System.currentTimeMillis();

		// Get screenshot
		Bitmap bitmap = crash.getBitmap();

		// Get the view node of the screenshot
		ViewNode viewNodeInfo = crash.getViewNode();

		// Prepare a place to temporarily store the JPEG output
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.reset();

		// Read the JPEG quality and scale
		SessionConfig config = session.getConfig();
		// cq is passed to Bitmap.compress as the JPEG quality, which it takes in the range 0 to
		// 100.
		int cq = config.getScreenshotQuality();
		float scale = config.getScreenshotScale();

		// Apply scaling on final screenshot
		int finalWidth = (int) (bitmap.getWidth() * scale);
		int finalHeight = (int) (bitmap.getHeight() * scale);
		Bitmap finalScreenshot = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);

		// Store the scaled bitmap
		finalScreenshot.compress(Bitmap.CompressFormat.JPEG, cq, bos);

		// Get the bytes
		byte[] data = bos.toByteArray();

		// Save the JPEG on disk
		File imagePath = new File(session.getStoragePath() + "/lanviza-last-screenshot." + session.getSessionInfo().getToken() + "." + timeStamp);
		FileUtils.writeBytes(imagePath, data);

		// Encode the params
		Map params = new HashMap(8);
		params.put("sessionToken", session.getSessionInfo().getToken());
		// This time is read again, so it can be a little later than the timeStamp in the file
		// names.
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		String activityName = session.getActivityName() != null ? session.getActivityName() : "NONE";
		params.put(Strings.KEY_ACTIVITY, activityName);
		params.put("type", String.valueOf(0));
		params.put("collector", session.getSessionInfo().getCollector().getUrl());

		// Save the params on disk
		File paramsPath = new File(session.getStoragePath() + "/lanviza-screenshot-params." + session.getSessionInfo().getToken() + "." + timeStamp);
		FileUtils.writeObject(paramsPath, params);

		if (viewNodeInfo != null) {

			// Save viewNode ...
			try {
				File viewNodePath = new File(session.getStoragePath() + "/lanviza-last-viewnode." + session.getSessionInfo().getToken() + "." + timeStamp);
				Map<String, Object> map = new HashMap(2);
				map.put("seq", sequenceNumber);
				map.put("viewNode", viewNodeInfo);
				Event event = new Event(23, map);
				JSONArray events = new JSONArray();
				events.put(event.toJson());
				JSONObject eventPacket = new JSONObject();
				eventPacket.put("events", events);
				// The view node is stored as an events packet holding one event; any failure here
				// is ignored, leaving only the image and params files.
				FileUtils.writeText(viewNodePath, JSONObjectInstrumentation.toString(eventPacket));
			} catch (Throwable ignored) {

			}

		}
	}

	private static void logError(String message, Throwable e) {
		Log.e(CurrencyFetcher.TAG, message, e);
	}
}
