package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cached config is stored encrypted: it reads back as written, its stored form holds no plain
 * text, and altered or foreign text reads back as null (so the config is rebuilt from assets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PelnenixCryptographTest {

    @Test
    public void encryptedTextReadsBackAndAlteredTextDoesNot() {
        PelnenixCryptograph cryptograph = PelnenixCryptograph.getInstance(RuntimeEnvironment.getApplication());
        String plain = "{\"baseOdinUrl\":\"http://localhost:8765/\"}";

        String sealed = cryptograph.encryptString(plain);
        assertFalse(sealed.contains("localhost"));
        assertNotEquals(sealed, cryptograph.encryptString(plain));
        assertEquals(plain, cryptograph.decryptString(sealed));

        byte[] bytes = Base64.decode(sealed, Base64.NO_WRAP);
        bytes[bytes.length - 1] ^= 1;
        assertNull(cryptograph.decryptString(Base64.encodeToString(bytes, Base64.NO_WRAP)));
        assertNull(cryptograph.decryptString("not encrypted"));
    }
}
