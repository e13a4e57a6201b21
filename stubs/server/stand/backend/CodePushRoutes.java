// Stand-in for the hybrid server's code-push check (apphybrid/api/v2/d/codepush/checkS): it offers a
// web bundle built from a small www folder held in memory. The app sends its hash, package name and
// version each RSA-encrypted with its public key (the stand-in, without the private key, cannot read
// them), and trusts the answer only when baseHash, contrastHash and downloadURL carry SHA1withRSA
// signatures of the matching private key; that key is not known here, so the stand-in signs with a
// key of its own and the app rightly refuses the offer.
package stand.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CodePushRoutes {
    /** The offered web bundle: path inside the package → content. */
    static final Map<String, String> WWW = new LinkedHashMap<>();
    private static KeyPair key;

    static {
        WWW.put("www/index.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>医生工作台</title></head>"
                + "<body><div id=\"app\">热更新版本 v5</div></body></html>");
    }

    private CodePushRoutes() {
    }

    /** The update offer as UpdateInfo: contrastHash is the app's manifest hash of the bundle's www. */
    static Map<String, String> checkS(String downloadUrl) {
        Map<String, String> info = new LinkedHashMap<>();
        put(info, "downloadURL", downloadUrl);
        put(info, "baseHash", manifestHash(Collections.emptyMap()));
        put(info, "contrastHash", manifestHash(WWW));
        return info;
    }

    private static void put(Map<String, String> info, String name, String value) {
        info.put(name, value);
        info.put(name + "Sign", sign(value));
    }

    /** SHA-256 of the sorted JSON list of "path:sha256(content)", as the app's rehash computes it. */
    static String manifestHash(Map<String, String> files) {
        List<String> entries = new ArrayList<>();
        for (Map.Entry<String, String> e : files.entrySet()) {
            entries.add(e.getKey() + ":" + hex(sha256(e.getValue().getBytes(StandardCharsets.UTF_8))));
        }
        Collections.sort(entries);
        StringBuilder json = new StringBuilder("[");
        for (String entry : entries) {
            json.append(json.length() > 1 ? "," : "").append('"').append(entry).append('"');
        }
        return hex(sha256(json.append(']').toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static synchronized String sign(String content) {
        try {
            if (key == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                key = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        return String.format("%064x", new BigInteger(1, digest));
    }
}
