/*
 * Base64-encodes a string's bytes in the platform default charset. Null or empty input gives null,
 * and trim removes the newline that DEFAULT mode ends with.
 */
package beyond.com.android.whats.util;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {

    public static String encodeBase64(String value) {
        String encoded = null;
        if (!TextUtils.isEmpty(value)) {
            encoded = new String(Base64.encode(value.getBytes(), Base64.DEFAULT));
        }
        if (!TextUtils.isEmpty(encoded)) {
            encoded = encoded.trim();
        }
        return encoded;
    }
}
