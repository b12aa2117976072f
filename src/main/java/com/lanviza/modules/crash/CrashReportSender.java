/*
 * Sends crash reports to a PaywallHost while keeping a copy in a CrashFileStore. sendCrash writes
 * the payload to the store before sending, without a cleanup listener. sendPendingReports later
 * reads each stored file and resends it with a FileCleanupListener for that file. The presence of
 * a sessionToken picks the session endpoint, and its absence the anonymous one.
 */
package com.lanviza.modules.crash;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lanviza.CurrencyFetcher;
import com.lanviza.library.http.HttpParams;
import com.lanviza.library.network.FileCleanupListener;
import com.lanviza.library.network.PaywallHost;
import com.lanviza.utils.CrashFileStore;
import com.lanviza.utils.FileUtils;
import com.lanviza.utils.Strings;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@Instrumented
public class CrashReportSender {
	private final PaywallHost host;
	private CrashFileStore fileStore;

	public CrashReportSender(PaywallHost host, String storagePath) {
		this.host = host;
		this.fileStore = new CrashFileStore(storagePath);
	}

	public void sendPendingReports() {
		File[] unsentFiles = fileStore.listFiles();
		// A null listing ends the call with nothing sent.
		if (unsentFiles == null) {
			return;
		}

		for (File current : unsentFiles) {
			try {
				Log.v(CurrencyFetcher.TAG, "Sending " + current.getName());
				String stackTraceJSON = FileUtils.readText(current);
				Log.d(CurrencyFetcher.TAG, "Read this from file: '" + stackTraceJSON + "'");
				JSONObject json = new JSONObject(stackTraceJSON);

				// Without a token, each key of the stored data object becomes a string form
				// parameter for the anonymous endpoint.
				if(!json.has("sessionToken")) {
					Log.d(CurrencyFetcher.TAG, "Sending anonymous crash report from " + Strings.describeFileName(current.getName()));
					JSONObject data = json.getJSONObject("data");
					Iterator<String> iterator = data.keys();
					HttpParams dataMap = new HttpParams();
					while (iterator.hasNext()) {
						String key = iterator.next();
						dataMap.add(key, data.getString(key));
					}
					host.sendAnonymousCrash(dataMap, new FileCleanupListener(new String[]{current.getAbsolutePath()}));
				}
				else {

					Log.d(CurrencyFetcher.TAG, "Sending crash report with sessionToken " + json.getString("sessionToken"));

					// With a token, the data value is sent as a single string alongside it.
					host.sendCrash(json.getString("data"),
							json.getString("sessionToken"),
							new FileCleanupListener(new String[]{current.getAbsolutePath()}));
				}
			} catch (Throwable e) {
				// A file that can't be read or parsed is logged and left on disk, and the loop
				// goes on to the next file.
				Log.d(CurrencyFetcher.TAG, "Could not read stack trace data from " + current, e);
			}
		}
	}

	public void sendCrash(String sessionToken, Map<String, String> crashPayload) {
		JSONObject dataMap = new JSONObject(crashPayload);

		// First write the crash to a file, in case the app dies immediately.
		fileStore.write(sessionToken, dataMap);

		Log.i(
				CurrencyFetcher.TAG,
			"Sending crash " + dataMap.toString());

		if(sessionToken != null) {
			host.sendCrash(dataMap.toString(),
			       sessionToken,
			       null);
		}
		else {
			host.sendAnonymousCrash(new HttpParams(crashPayload),
			       null);
		}
	}

}
