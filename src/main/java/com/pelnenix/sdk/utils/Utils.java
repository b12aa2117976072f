/*
 * Static helpers for app and build info, device identity, encryption, the soft keyboard, input
 * checks, the clipboard, a forced sign-out after an upgrade, and URL and stream handling.
 * getPelnenixDeviceId builds a 40-character id from getDeviceId through md5Hex and crc32Hex, falls
 * back to the padded raw id on any exception, and caches the result in a static field for the life
 * of the process. isSuperAuthUpdatedPre and checkUpgradeForceLogout share one boolean under
 * PROPERTY_SUPER_AUTH_UPDATED in the default shared preferences: the first records the login state
 * once, and the second reads the flag, sets it true and may show the dialog.
 */
package com.pelnenix.sdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import app.build.R;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.dialogs.DialogBuilder;
import com.pelnenix.sdk.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    public static final String PROPERTY_SUPER_AUTH_UPDATED = "super-auth_updated";

    /**
     * Length of the final device id, and the width the fallback id is padded or cut to.
     */
    private static final int PELNENIX_DEVICE_ID_LENGTH = 40;
    private static final int CRC_LENGTH = 8;
    private static final int MD5_LENGTH = 32;
    /**
     * Preference key, in the FOUNDATION_PREFS file, that keeps a generated id when the platform
     * one is empty.
     */
    private static final String ANDROID_DEVICE_ID = "android_device_id";
    private static final String FOUNDATION_PREFS = "pelnenix_foundation";
    /**
     * The pattern is unanchored. It matches "pelnenix", then any characters, then ".com/".
     */
    public static final String PELNENIX_SITE_REGEX_PATTERN = "chegg.*\\.com\\/";

    /**
     * Stays null until the first getPelnenixDeviceId call. After that it holds either the formatted
     * id or the fallback, and it is never cleared.
     */
    private static String pelnenixDeviceId;

    // urls params
	public final static String URL_PARAM_APP_PLATFORM = "app_platform";
	public final static String URL_PARAM_APP_VERSION = "app_version";
	public final static String URL_PARAM_APP_API_VERSION = "native_api_version";
	public final static String URL_PARAM_APP_SCHEME = "app_scheme";
	public final static String URL_PARAM_ADOBE_VISITOR_ID = "adb_appvi";
	public final static String URL_PAYPAL_ENABLE = "paypal_enable";
	public final static String URL_PARAM_IS_IN_APP = "is_in_app";
	public  final static String URL_PARAM_IS_MOBILE = "_mobile";

    //holder for username/password requirements
    private static final int AUTH_PASSWORD_MIN_LENGTH = 6;


    /**
     * Field names read reflectively by getBuildInfo; each must be a public static field of the
     * passed class, or its slot stays empty.
     */
    protected final static String[] DEFAULT_BUILD_CONFIG_FIELDS = new String[]{
            "APPLICATION_ID",
            "VERSION_CODE",
            "VERSION_NAME",
            "BUILD_TYPE",
            "FLAVOR",
            "BRANCH_NAME",
            "BUILD_COUNTER",
            "BUILD_TIME",
            "GIT_SHA"};

    public static boolean isValidCredentials(String email, String password) {
        return validEmailFormat(email) && isValidPasswordFormat(password);
    }

    /**
     * Used to get the version name of the application.
     *
     * @return version, if version can't be found, will return empty string
     */
    public static String getVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package leaves pInfo null, and an empty string is returned.
        return pInfo != null ? pInfo.versionName : "";
    }

    public static String getBuildInfo(@NonNull Class buildConfig) {
       return getBuildInfo(buildConfig, DEFAULT_BUILD_CONFIG_FIELDS);
    }

    /**
     * Appends each field's value and then ';' even when the lookup fails, so there is one slot per
     * field: fields A and B, with B absent and A holding "x", give "x;;".
     */
    public static String getBuildInfo(@NonNull Class buildConfig, @NonNull String[] fields) {
        StringBuilder sb = new StringBuilder();
        for (String field : fields) {
            try {
                // get(null) reads only static fields; an instance field throws and is skipped like
                // a missing one.
                sb.append(buildConfig.getField(field).get(null));
            } catch (Exception e) {
            }
            sb.append(';');
        }

        return sb.toString();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker's name: maker "Maker" with model "Maker X1" gives "Maker X1",
        // and with model "X1" gives "Maker X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Gets this device id according to Pelnenix's rules: <br/>
     * Pelnenix device id is a 40 chars string built from the device id, and its format
     * would be: {@code md5[0] + crc2[4..8] + md5[1..31] + crc2[0..4] + md5[31] } <br/>
     * md5 =  md5(device_id + "account/session") <br/>
     * crc2 = crc32(md5)
     *
     * @param context
     * @return the pelnenix device id in 40 chars format
     */
    public static String getPelnenixDeviceId(Context context) {
        // The id is computed once per process; later calls ignore the context.
        if (pelnenixDeviceId != null) {
            return pelnenixDeviceId;
        }

        try {
            String androidId = getDeviceId(context);
            String md5 = md5Hex(androidId + "account/session");
            // md5Hex returns an empty string when MD5 is unavailable, and this check turns that
            // case into an exception handled by the fallback below.
            if (md5.length() != MD5_LENGTH) {
                throw new IllegalStateException("MD5 hex string of device id is shorter than " + MD5_LENGTH + " chars :" + md5);
            }

            String crc32 = crc32Hex(md5);
            if (crc32.length() != CRC_LENGTH) {
                throw new IllegalStateException("hex string of CRC32 value is shorter than " + CRC_LENGTH + " chars :" + crc32);
            }

            // Pieces are 1 + 4 + 30 + 4 + 1 = 40 chars, which matches PELNENIX_DEVICE_ID_LENGTH.
            pelnenixDeviceId = "" + md5.substring(0, 1) +
                    crc32.substring(4, 8) +
                    md5.substring(1, 31) +
                    crc32.substring(0, 4) +
                    md5.substring(31, 32);
        } catch (Exception e) {
            // Fallback: the raw device id left-padded with zeros or cut to 40 characters, so a
            // 16-character id gains 24 leading zeros and a 36-character random UUID gains 4. The
            // result is cached as well, so the derived format is not tried again.
            pelnenixDeviceId = adjustStringSize(getDeviceId(context), PELNENIX_DEVICE_ID_LENGTH);
            Logger.e("failed to create Pelnenix device id according to Pelnenix's rules due to [%s]", e.getMessage());
            Logger.e("using Android's device id and some padded chars instead of Pelnenix's device id format : %s", pelnenixDeviceId);
        }

        return pelnenixDeviceId;
    }


    public static String getDeviceId(Context context) {
        // Tries ANDROID_ID first; when that is empty it uses an id stored in preferences, and when
        // none is stored it saves a new random UUID so later calls return the same value.
        String deviceUUID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceUUID)) {
        	deviceUUID = PreferencesUtils.getString(context, FOUNDATION_PREFS, ANDROID_DEVICE_ID, null);
        	if (deviceUUID == null) {
        		deviceUUID = UUID.randomUUID().toString();
                PreferencesUtils.putString(context, FOUNDATION_PREFS, ANDROID_DEVICE_ID, deviceUUID);
        	}
        }
        return deviceUUID;
    }

    /**
     * Always returns exactly targetLength characters: shorter input is left-padded with '0', and
     * longer input keeps its first targetLength characters, so "1a2b" with 8 becomes "00001a2b".
     */
    private static String adjustStringSize(String string, int targetLength) {
        if (string.length() < targetLength) {
            StringBuilder sb = new StringBuilder(string);
            for (int i = 0, padsNumber = targetLength - string.length(); i < padsNumber; i++) {
                sb.insert(0, '0');
            }
            return sb.toString();
        } else if (string.length() > targetLength) {
            return string.substring(0, targetLength);
        } else {
            return string;
        }
    }

    private static String crc32Hex(String string) {
        CRC32 crc = new CRC32();
        crc.update(string.getBytes());

        // toHexString drops leading zeros, so a checksum of 0x00ab12cd prints as "ab12cd" and is
        // padded back to "00ab12cd".
        String hexCrc = Long.toHexString(crc.getValue());
        return adjustStringSize(hexCrc, CRC_LENGTH);
    }

    public static String md5Hex(String string) {
        return new String(encodeHex(md5(string)));
    }

    /**
     * Returns an empty array instead of throwing when MD5 is unavailable, and md5Hex then yields
     * an empty string.
     */
    private static byte[] md5(String string) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            // this should never happen
        }
        return new byte[0];
    }

    private static char[] encodeHex(byte[] data) {
        final char[] HEX = "0123456789abcdef".toCharArray();
        final int l = data.length;
        // Two output characters per byte, so a 16-byte MD5 digest gives 32 lowercase hex
        // characters.
        final char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; i++) {
            // Masking with 0xF0 before the unsigned shift drops the sign extension of negative
            // bytes: byte -1 (0xFF) gives nibbles 15 and 15, so "ff".
            out[j++] = HEX[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX[0x0F & data[i]];
        }
        return out;
    }

    /**
     * AES in CBC mode with PKCS5 padding grows output to the next multiple of 16 bytes, so 20
     * input bytes give 32 and 16 also give 32. The key length sets the AES key size; if the key
     * length is unsupported, or anything else fails, the stack trace is printed and null is
     * returned.
     */
    public static byte[] encryptAes128(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

            // The IV is forced to 16 bytes: a longer one keeps its first 16, and a shorter one is
            // followed by zero bytes.
            byte[] trimmedIv = new byte[16];
            System.arraycopy(iv, 0, trimmedIv, 0, (iv.length > 16 ? 16 : iv.length));

            IvParameterSpec ivParameterSpec = new IvParameterSpec(trimmedIv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            byte[] cipher_data = cipher.doFinal(data);

            return cipher_data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager =
				(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hiding needs the focused view's window token, so with nothing focused the method
            // does nothing.
            View view = activity.getCurrentFocus();
            if (view != null) {
                try{
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch(Exception e){
                    Logger.e(e);
                }
            }
		}
	}

	public static void showSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager =
				(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                inputMethodManager.showSoftInput(view, 0);
            }
		}
	}

    /**
     * Null and empty fail; otherwise at least six characters are required, so "abc12" fails and
     * "abc123" passes.
     */
    public static boolean isValidPasswordFormat(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= AUTH_PASSWORD_MIN_LENGTH;
    }

    /**
     * matches() requires the whole string to fit the platform email pattern, so an address
     * followed by extra text fails.
     */
    public static boolean validEmailFormat(String emailStr) {
        boolean result = false;
        if (!Utils.isEmpty(emailStr)) {
            Pattern special = Patterns.EMAIL_ADDRESS;
            Matcher m = special.matcher(emailStr);
            result = m.matches();
        }
        return result;
    }

    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns whether the flag already existed. When it is absent, the flag is created as the
     * inverse of the login state: a logged-out user gets true, so checkUpgradeForceLogout shows no
     * dialog, while a logged-in user gets false and is asked to sign out once.
     */
    public static boolean isSuperAuthUpdatedPre(Context applicationContext, UserService userService) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        boolean beforeUpdate = prefs.contains(PROPERTY_SUPER_AUTH_UPDATED);
        if (!beforeUpdate) {
            // If not updated yet set updated to true if not logged in already, so we won't logout
            // after the update.
            prefs.edit().putBoolean(PROPERTY_SUPER_AUTH_UPDATED, !userService.isLoggedIn()).commit();
        }
        return beforeUpdate;
    }

    /**
     * Returns the stored value, or false when it is absent, and then stores true, so the next call
     * returns true.
     */
    private static boolean isSuperAuthUpdatedPost(Context applicationContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        boolean updated = prefs.getBoolean(PROPERTY_SUPER_AUTH_UPDATED, false);
        prefs.edit().putBoolean(PROPERTY_SUPER_AUTH_UPDATED, true).commit();
        return updated;
    }

    /**
     * When the earlier flag was false, shows a non-cancelable dialog whose button runs the
     * callback; returns that earlier value. isSuperAuthUpdatedPre must run before this for the
     * login state to count, because an absent flag reads as false and the dialog is shown.
     */
    public static boolean checkUpgradeForceLogout(final Context applicationContext, int titleResource,
                                                  final Runnable callback) {

        boolean beforeUpdate = isSuperAuthUpdatedPost(applicationContext);
        if (beforeUpdate == false) {
            new DialogBuilder(applicationContext)
                    .setCancelable(false)
                    .setTitle(R.string.force_signout_title).setMessage(R.string.force_signout_body)
                    .setButtonText(R.string.force_signout_button)
                    .setCallback(new DialogBuilder.DialogCallback() {

                        @Override
                        public void onLinkdButtonClicked() {
                            // Do nothing.
                        }

                        @Override
                        public void onButtonClicked() {
                            callback.run();
                        }
                    })
                    .create()
                    .show();
        }

        return beforeUpdate;
    }

    public static boolean isNumeric(final String str) {
        // Accepts only digits, with no sign and no leading zero except "0" itself: "0" and "42"
        // match, while "007", "-1" and "" do not; a null input throws.
        Pattern myPattern = Pattern.compile("^(0|[1-9][0-9]*)$");
        Matcher myMatch = myPattern.matcher(str);
        return myMatch.matches();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Add parameter to the url builder piece by piece.
     * In case the url already has that query parameter, this parameter will be ignored.
     *
     * @param url     the inserted url
     * @param builder the builder to add to
     * @param param   the parameter
     * @param value   the parameter value
     */
    public static void addParameterIfNeeded(Uri url, Uri.Builder builder, String param,
                                            String value) {
        // getQueryParameter returns null only when the parameter is absent; a present but empty
        // value returns "", so nothing is appended.
        String source = url.getQueryParameter(param);
        if (null == source) {
            builder.appendQueryParameter(param, value);
        }
    }

	/**
	 * Reads the whole stream into memory in 4 KB chunks, closes it, then decodes with the named
	 * charset. An unknown charset name raises an IOException subtype, which is logged and rethrown
	 * like a read failure.
	 */
	public static String readStringFromInputStream(InputStream in, String encoding)
			throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			byte[] b = out.toByteArray();
			in.close();
			return new String(b, encoding);
		} catch (IOException e) {
			Logger.e(e.getMessage());
			throw e;
		}
	}

}
