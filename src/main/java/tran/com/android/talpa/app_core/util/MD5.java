/*
 * Computes MD5 digests as lowercase hex, for strings in full or shortened form and for whole files
 * read in chunks. Each hex conversion produces two characters per byte.
 */
package tran.com.android.talpa.app_core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import tran.com.android.talpa.app_core.log.LogPool;

public class MD5 {

    private final static String TAG = "MD5";

    public static String getMD5(String str) throws NoSuchAlgorithmException {
        MessageDigest mdInst = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that setting.
        mdInst.update(str.getBytes());
        byte[] md = mdInst.digest();
        return getString(md);
    }

    public static String Md5(String plainText) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Adding 256 maps Java's signed byte to 0..255, so -1 becomes 255, shown as "ff".
                // Values under 16 get a leading zero, so 10 becomes "0a".
                if (i < 0) i += 256;

                if (i < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(i));
            }

            // Keeps only the first 8 of the 32 hex characters. If MD5 is unavailable, the empty
            // string is returned instead.
            result = buf.toString().substring(0, 8);
        } catch (NoSuchAlgorithmException e) {
        }

        return result;
    }

    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int a = b[i];
            if (a < 0)
                a += 256;
            if (a < 16)
                sb.append("0");
            sb.append(Integer.toHexString(a));
        }
        return sb.toString();
    }

    public static String getFileMd5(File file) throws FileNotFoundException {
        String md5 = null;
        FileInputStream input = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[4096];
            int read = 0;
            input = new FileInputStream(file);
            // Feeds only the bytes actually read in each 4096-byte pass; the loop ends once read
            // reports no more data.
            while ((read = input.read(bytes)) > 0) {
                digest.update(bytes, 0, read);
            }
            byte[] transBytes = digest.digest();
            md5 = null != transBytes ? byteArrayToHexString(transBytes) : "";
        } catch (FileNotFoundException ex) {
            throw new FileNotFoundException();
        } catch (Exception ex) {
            // Any other failure, including a read error, is rethrown unchecked with the file
            // named. The finally block closes the stream in every case.
            throw new RuntimeException("Unable to compute MD5 of \"" + file + "\"", ex);
        } finally {
            closeInputStream(input);
        }
        return md5;
    }

    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking after the shift drops the sign bits, so byte -1 still yields "f" then "f".
            sb.append(Integer.toHexString((b >> 4) & 0x0F));
            sb.append(Integer.toHexString(b & 0x0F));
        }
        return sb.toString();
    }

    private static void closeInputStream(InputStream in) {
        try {
            if (in != null)
                in.close();
        } catch (IOException e) {
            LogPool.e(TAG, "closeInputStream() e = " + e.toString());
        }
    }
}
