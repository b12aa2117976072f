/*
 * Captures device, app and session details plus a formatted timestamp once, in the constructor, as
 * the shared base for the report types named by its constants. Subclasses pass their type in, and
 * Gson serializes the @Expose fields, including a copy of the logger's super properties.
 */
package com.pelnenix.sdk.log.logentries.logger;

import android.os.Build;

import app.init.SdkHolder;

import com.pelnenix.sdk.auth.SessionTokenHolder;
import com.pelnenix.sdk.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public abstract class Report {

	public static final String REPORT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS Z";
	public static final String REPORT_TYPE_LOG = "log";
	public static final String REPORT_TYPE_EVENT = "event";
	@Retention(RetentionPolicy.SOURCE)
	public @interface ReportType {}

	/**
	 * Serialized under the key "logType", not "reportType".
	 */
	@Expose
	@SerializedName("logType")
	protected String reportType;
	@Expose
	private String deviceId;
	@Expose
	private String deviceName;
	@Expose
	private String apiLevel;
	@Expose
	private String userId;
	@Expose
	private String appVersion;

	private SimpleDateFormat dateFormat;

	@Expose
	protected String time;
	@Expose
	protected HashMap<String, String> extraData;

	public Report(@ReportType String reportType) {
		this.reportType = reportType;
		this.deviceId = Utils.getPelnenixDeviceId(SdkHolder.getAppContext());
		this.deviceName = Utils.getDeviceName();
		this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
		this.userId = SessionTokenHolder.getToken();
		// A missing session token becomes an empty string, so userId is never null after
		// construction.
		if(this.userId == null ) {
			this.userId = "";
		}
		this.appVersion = Utils.getVersion(SdkHolder.getAppContext());
		// Locale.US keeps the digits and zone offset in this pattern readable the same way
		// whatever the device locale is.
		this.dateFormat = new SimpleDateFormat(REPORT_TIME_FORMAT, Locale.US);
		this.time = this.dateFormat.format(new Date());
		// Copying into a new HashMap means entries a report later puts into extraData do not reach
		// the logger's shared properties.
		this.extraData = new HashMap<String, String>(AndroidLogger.getSuperProperties());
	}
}
