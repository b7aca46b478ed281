package app.shared.core.common.util;

import com.syvara.framework.mobile.common.security.SyvaraSecurity;

import app.util.KeyValueStore;
import app.util.StringUtils;

/**
 * Encrypts text sent in door logs with the backend's public key (the one the login stores); text
 * stays as it is while there is no key or nothing to encrypt.
 */
public class PwdEncryptor {
    private static final PwdEncryptor INSTANCE = new PwdEncryptor();

    public static PwdEncryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) {
        String publicKey = KeyValueStore.getDefault().getString("public_key", "");
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(publicKey)) return text;
        try {
            return SyvaraSecurity.encryptByPublicKey(text, publicKey);
        } catch (Exception e) {
            return text;
        }
    }
}
