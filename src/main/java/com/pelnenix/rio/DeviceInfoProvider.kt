/*
 * Gathers device, app and network attributes into a string-keyed map, and formats a UTC timestamp
 * string. Attributes read once in the constructor (OS, app version and build, device id,
 * manufacturer, model, Play services availability) are kept in deviceParams. getDeviceInfo copies
 * that map and adds carrier, radio generation, Wi-Fi state and orientation, which are read anew on
 * every call. The device id comes from the Android ID when it is present, and otherwise from an id
 * kept in RioPreferences.
 */
package com.pelnenix.rio

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_WIFI
import android.os.Build
import android.provider.Settings.Secure
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.view.WindowManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject

/**
 * Label values written into the map. unknownValue covers any network type that getRadioType does
 * not list.
 */
private const val portraitValue = "Portrait"
private const val landscapeValue = "Landscape"
private const val radio2GValue = "2G"
private const val radio3GValue = "3G"
private const val radio4GValue = "4G"
private const val unknownValue = "Unknown"

/**
 * Map keys. osKey through deviceModelKey and googlePlayInstalledKey are filled in init; carrier,
 * radio, Wi-Fi and orientation are filled in getDeviceInfo.
 */
private const val osKey = "os"
private const val osVersionKey = "os_ver"
private const val appVersionKey = "app_ver"
private const val appBuildKey = "app_build"
private const val deviceIdKey = "device_id"
private const val deviceManufacturerKey = "device_manufacturer"
private const val deviceModelKey = "device_model"
private const val deviceCarrierKey = "device_carrier"
private const val deviceRadioKey = "device_radio"
private const val deviceWifiKey = "device_wifi"
private const val deviceOrientationKey = "device_orientation"
private const val googlePlayInstalledKey = "googplay_inst"

@RioQualifier
internal class DeviceInfoProvider @Inject constructor(
    private val context: Context,
    private val rioPreferences: RioPreferences)
{
    /**
     * The trailing 'Z' is a literal in the pattern, so the formatter's zone must be UTC for the
     * text to be correct. Locale.US keeps the output independent of the device locale.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            this.timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Holds the fixed parameters filled in init. getDeviceInfo copies this map instead of writing
     * into it, so per-call values never pile up here.
     */
    private val deviceParams = HashMap<String, Any>()
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private val connectivityManager =
        context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    private val windowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        deviceParams[osKey] = "Android"
        deviceParams[osVersionKey] = Build.VERSION.RELEASE
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        deviceParams[appVersionKey] = packageInfo.versionName
        deviceParams[appBuildKey] = packageInfo.versionCode.toString()
        // May write a newly generated id to RioPreferences as a side effect.
        deviceParams[deviceIdKey] = resolveDeviceId()
        deviceParams[deviceManufacturerKey] = Build.MANUFACTURER
        deviceParams[deviceModelKey] = Build.MODEL

        // Any exception from the Play services check is treated as false, so a failing check does
        // not abort construction.
        val googlePlayInstalled = try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                    ConnectionResult.SUCCESS
        } catch (ignored: Exception) { false }
        deviceParams[googlePlayInstalledKey] = googlePlayInstalled
    }

    /**
     * Prefers the Android ID, prefixed "a_". If that is null or empty, it uses the id saved in
     * RioPreferences, creating and saving a "u_"-prefixed random UUID the first time. The fallback
     * id therefore stays stable until the preferences are cleared, and the prefixes tell the two
     * sources apart.
     */
    private fun resolveDeviceId() : String {
        val androidId = Secure.getString(context.contentResolver, Secure.ANDROID_ID)
        if (androidId != null && !androidId.isEmpty())
            return "a_$androidId"

        var deviceId = rioPreferences.deviceId
        if (deviceId.isEmpty()) {
            deviceId = "u_${UUID.randomUUID()}"
            rioPreferences.deviceId = deviceId
        }
        return deviceId
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceInfo() : Map<String, Any> {
        val params = HashMap(deviceParams)
        // A null operator name is stored as an empty string.
        params[deviceCarrierKey] = telephonyManager.networkOperatorName ?: ""
        params[deviceRadioKey] = getRadioType(telephonyManager)
        val netInfo = connectivityManager.activeNetworkInfo
        // True only when there is an active network that is Wi-Fi and connected; no active network
        // gives false.
        params[deviceWifiKey] = netInfo != null && netInfo.type == TYPE_WIFI && netInfo.isConnected
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        // Width less than height means portrait: 1080x2340 gives Portrait, while 2340x1080 and
        // square sizes give Landscape.
        params[deviceOrientationKey] = if(size.x < size.y) portraitValue else landscapeValue
        return params
    }

    fun getTimestamp() : String = dateFormat.format(Date())

    /**
     * Maps the telephony network type to a generation label. For example, HSPAP gives 3G and IWLAN
     * is grouped with LTE as 4G; any type not listed, such as NR or unknown, gives Unknown.
     */
    private fun getRadioType(manager: TelephonyManager) : String {
        return when (manager.networkType) {
            NETWORK_TYPE_GPRS,
            NETWORK_TYPE_EDGE,
            NETWORK_TYPE_CDMA,
            NETWORK_TYPE_1xRTT,
            NETWORK_TYPE_IDEN,
            NETWORK_TYPE_GSM -> radio2GValue
            NETWORK_TYPE_UMTS,
            NETWORK_TYPE_EVDO_0,
            NETWORK_TYPE_EVDO_A,
            NETWORK_TYPE_HSDPA,
            NETWORK_TYPE_HSUPA,
            NETWORK_TYPE_HSPA,
            NETWORK_TYPE_EVDO_B,
            NETWORK_TYPE_EHRPD,
            NETWORK_TYPE_HSPAP,
            NETWORK_TYPE_TD_SCDMA -> radio3GValue
            NETWORK_TYPE_LTE,
            NETWORK_TYPE_IWLAN -> radio4GValue
            else -> unknownValue
        }
    }
}
