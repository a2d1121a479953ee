/*
 * Checks that the installed package is signed with an expected certificate. check reads the first
 * signature of the running package and hashes it with SHA-1. The 20 bytes are written as uppercase
 * hex pairs joined by colons, and that text is compared exactly with the string given to the
 * constructor. Any lookup or hashing error yields null and so a false result.
 */
package com.dranemex.escort.application;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 签名校验: compares the SHA-1 of the running package's signing certificate, written as
 * colon-separated uppercase hex, with the expected value.
 */
public class SignCheck {
    private final Activity activity;
    private final String sha1;

    public SignCheck(Activity activity, String sha1) {
        this.activity = activity;
        this.sha1 = sha1;
    }

    /**
     * False when the package has no certificate or its fingerprint differs.
     */
    public boolean check() {
        String fingerprint = getCertificateSHA1();
        // The match is exact: an expected value in lowercase hex or without colons never matches.
        return fingerprint != null && fingerprint.equals(sha1);
    }

    private String getCertificateSHA1() {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed; any others are ignored.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // Example: bytes 0x0A, 0xFF give "0A:FF". The & 0xff keeps each value in 0–255, so
            // every byte prints as exactly two digits.
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
