/*
 * Exposes configuration-derived values to the rest of the SDK: the Foundation, read fresh from
 * ConfigRegistry on every call, values passed through from ConfigSettings, and string resources
 * chosen by the production flag or by the Foundation's SSO flag. It also owns two pieces of
 * mutable state: an account token that stays null until set, and a random session id created in
 * the constructor and replaced only by regenerateSessionId. The Foundation-based getters need
 * ConfigRegistry to hold a Foundation already.
 */
package app.analytics;

import android.content.Context;

import androidx.annotation.Nullable;

import app.build.R;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.auth.AuthUtils;
import com.pelnenix.sdk.utils.Utils;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConfigManager {

    private Context context;
    private final ConfigSettings settings;
    private String accountToken;
    private String sessionId;

    @Inject
    public ConfigManager(Context context, ConfigSettings settings) {
        this.context = context;
        this.settings = settings;
        regenerateSessionId();
    }

    public Foundation getFoundation() {
        return ConfigRegistry.getFoundation();
    }

    @Nullable
    public String getEncryptionKey() {
        // isProduction returns a Boolean that is unboxed here, so a null value throws instead of
        // choosing a resource.
        if (settings.isProduction()) {
            return context.getString(R.string.adobe_email_encryption_prod_key);
        } else {
            return context.getString(R.string.adobe_email_encryption_dev_key);
        }
    }

    public String getAccountType() {
        // A null SSO flag counts as disabled, and then the app's package name serves as the
        // account type.
        if (getFoundation().getIsSSOEnabled() != null && getFoundation().getIsSSOEnabled().booleanValue()) {
            if (settings.isProduction()) {
                return context.getString(R.string.pelnenix_account_type);
            } else {
                return context.getString(R.string.pelnenix_dev_account_type);
            }
        } else {
            return getPackageName();
        }
    }

    /**
     * Returns the account token, or null if none has been set.
     *
     * @return account token or null
     */
    @Nullable
    public String getAccountToken() {
        return accountToken;
    }

    public String getEncryptedKey() {
        // Both keys are read from the current Foundation at call time, so a refresh that changes
        // them changes the result; getDecryptedKey combines the same pair through basicAuthHeader
        // instead.
        return AuthUtils.encodeCredentials(getFoundation().getPelnenixPublicKey(), getFoundation().getPelnenixPrivateKey());
    }

    public String getDecryptedKey() {
        return AuthUtils.basicAuthHeader(getFoundation().getPelnenixPublicKey(), getFoundation().getPelnenixPrivateKey());
    }

    public int getVersionCode() {
        return settings.getVersionCode();
    }

    public String getMarket() {
        return settings.getMarket();
    }

    public String getDeviceId() {
        return Utils.getPelnenixDeviceId(context);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Returns unique session id.
     *
     * @return not null uuid
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Regenerates session id.
     */
    public void regenerateSessionId() {
        // Callers that already read the old id keep it; the new value is a random UUID in its
        // canonical 36-character form.
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * Stores the account token.
     *
     * @param accountToken account token
     */
    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

}
