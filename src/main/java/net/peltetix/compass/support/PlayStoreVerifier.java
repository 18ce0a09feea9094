/*
 * Checks the installed com.android.vending package against a fixed set of signer hashes, then
 * checks who answers the in-app billing bind intent. Each signing certificate is hashed with
 * SHA-256 and compared with KNOWN_SIGNATURE_HASHES. When one matches, the result is true if the
 * intent resolves to nothing or only to com.android.vending services. It is false when no hash
 * matches or when a resolved service comes from another package.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PlayStoreVerifier {
    public static final Set<String> KNOWN_SIGNATURE_HASHES = SetsKt.setOf(new String[]{"f0fd6c5b410f25cb25c3b53346c8972fae30f8ee7411df910480ad6b2d60db83", "38918a453d07199354f8b19af05ec6562ced5788", "1975b2f17177bc89a5dff31f9e64a6cae281a53dc1d1d59b1d147fe1c82afa00", "7ce83c1b71f3d572fed04c8d40c5cb10ff75e6d87d9df6fbd53f0468c2905053"});

    public static final boolean isFromPlayStore(Context context) {
        Object obj;
        context.getClass();
        PackageManager pm = context.getPackageManager();
        pm.getClass();
        try {
            Signature[] signatures;
            // From API 28, signing info is used: with several signers the current APK signers are
            // read, otherwise the single signer's certificate history; a missing signingInfo
            // counts as no signers.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo pi = pm.getPackageInfo("com.android.vending", 134217728);
                SigningInfo signingInfo = pi.signingInfo;
                if (signingInfo == null) {
                    signatures = new Signature[0];
                } else if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
            } else {
                // Older releases only offer the signatures array, which may be null and is then
                // treated as empty.
                PackageInfo pi2 = pm.getPackageInfo("com.android.vending", 64);
                signatures = pi2.signatures;
                if (signatures == null) {
                    signatures = new Signature[0];
                }
            }
            signatures.getClass();
            List<String> result = new ArrayList();
            for (Signature signature2 : signatures) {
                byte[] bytes;
                String sha256Hex;
                // A null signature or null byte array is skipped instead of failing the whole
                // check.
                if (signature2 == null || (bytes = signature2.toByteArray()) == null) {
                    sha256Hex = null;
                } else {
                    sha256Hex = sha256Hex(bytes);
                }
                if (sha256Hex != null) {
                    result.add(sha256Hex);
                }
            }
            obj = CollectionsKt.toSet(result);
        } catch (Throwable error) {
            // Any failure (no store package, no digest) reads as no signers.
            obj = Collections.emptySet();
        }
        Set signerHashes = (Set) obj;
        // With no readable signer nothing can match, so the answer is false.
        if (signerHashes.isEmpty()) {
            return false;
        }
        Iterable iterable = signerHashes;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (String hash : (Iterable<String>) iterable) {
                // The first signer hash found in the set decides the outcome; later hashes are not
                // examined.
                if (KNOWN_SIGNATURE_HASHES.contains(hash)) {
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    try {
                        if (Build.VERSION.SDK_INT >= 33) {
                            obj = pm.queryIntentServices(serviceIntent, PackageManager.ResolveInfoFlags.of(0L));
                        } else {
                            obj = pm.queryIntentServices(serviceIntent, 0);
                        }
                    } catch (Throwable error) {
                        // A failed query is treated like an empty result, which leads to true
                        // below.
                        obj = Collections.emptyList();
                    }
                    List<ResolveInfo> services = (List) obj;
                    if (!services.isEmpty()) {
                        Iterable iterable2 = services;
                        if (!(iterable2 instanceof Collection) || !((Collection) iterable2).isEmpty()) {
                            Iterator it2 = iterable2.iterator();
                            ServiceInfo serviceInfo;
                            do {
                                if (!it2.hasNext()) {
                                    return true;
                                }
                                serviceInfo = ((ResolveInfo) it2.next()).serviceInfo;
                            } while (Intrinsics.areEqual(serviceInfo != null ? serviceInfo.packageName : null, "com.android.vending"));
                            return false;
                        }
                    }
                    // Reached when the query found no services; with a known signer this still
                    // counts as true.
                    return true;
                }
            }
        }
        return false;
    }

    public static String sha256Hex(byte[] bArr) throws NoSuchAlgorithmException {
        // SHA-256 always yields 32 bytes, so the result is 64 lowercase hex characters.
        MessageDigest instance = MessageDigest.getInstance((String) "SHA-256");
        byte[] digest = instance.digest(bArr);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // %02x on a Byte prints its unsigned value padded to two digits, so 10 becomes "0a"
            // and -1 becomes "ff".
            sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        String sb2 = sb.toString();
        return sb2;
    }
}
