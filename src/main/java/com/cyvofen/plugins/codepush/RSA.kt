/*
 * Builds a signed update check. Each request field is RSA-encrypted with the embedded public key,
 * Base64-encoded and sent through Rest.api.checkHashS. The UpdateInfo that comes back is passed on
 * only when the signatures on its base hash, contrast hash and download URL all verify against
 * that same key. A failed check ends the chain with an error.
 */
package com.cyvofen.plugins.codepush

import android.util.Base64

import io.reactivex.Observable
import io.reactivex.functions.Function3

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

import com.cyvofen.plugins.IMBridge.RSAUtil

val publicKey =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDVVVfymOLJ8428bVRJKs/ZVa8z//YUfTyODvuqd8t/VnWSSGHmxwFXyqtXyJNi99f/NjEgnxzDKyHQawLNE6MJBPlQgsGasetMBagX4cl5R/JpAZNkPS+Q7UixYRXVeLSuFVXzaZGi5aT+Qg+HuxUcmBfcWJASjuArbWcCMzEhdQIDAQAB"

/**
 * RSAUtil runs as soon as encrypt is called, because just takes a value that is already computed.
 */
fun encrypt(input: String): Observable<ByteArray> =
    Observable.just(
        RSAUtil.encryptByPublicKey(input.toByteArray(), publicKey)
    )

/**
 * Verifies a Base64 SHA1withRSA signature over content's bytes using a Base64 X.509 public key. A
 * mismatch emits false rather than an error.
 */
fun rsaCheck(content: String, sign: String, publicKey: String): Observable<Boolean> =
    Observable.create<Boolean> {
        val keyFactory = KeyFactory.getInstance("RSA")
        val encodedKey = Base64.decode(publicKey.toByteArray(), Base64.DEFAULT)
        val pubKey = keyFactory.generatePublic(
            X509EncodedKeySpec(encodedKey))
        val signature = Signature.getInstance("SHA1WithRSA")
        signature.initVerify(pubKey)
        signature.update(content.toByteArray())
        it.onNext(signature.verify(Base64.decode(sign, Base64.DEFAULT)))
    }


fun rsaCheck(info: UpdateInfo): Observable<UpdateInfo> =
    Observable.zip(
        rsaCheck(info.baseHash, info.baseHashSign, publicKey),
        rsaCheck(info.contrastHash, info.contrastHashSign, publicKey),
        rsaCheck(info.downloadURL, info.downloadURLSign, publicKey),
        Function3<Boolean, Boolean, Boolean, UpdateInfo> { t1, t2, t3 ->
            if (t1 and t2 and t3) info
            else throw Exception("rsa check invalid!!!")
        }
    )


/**
 * Base64.DEFAULT inserts line breaks, so the three strings sent include them.
 */
fun encryptRequest(hash: String, appKey: String, appVersion: String): Observable<UpdateInfo> =
    Observable.zip(
        encrypt(hash), encrypt(appKey), encrypt(appVersion),
        Function3<ByteArray, ByteArray, ByteArray, HashMap<String, String>> { t1, t2, t3 ->
            hashMapOf(
                "hash" to String(Base64.encode(t1, Base64.DEFAULT)),
                "appKey" to String(Base64.encode(t2, Base64.DEFAULT)),
                "appVersion" to String(Base64.encode(t3, Base64.DEFAULT))
            )
        }
    )
        .flatMap { p ->
            Rest.api.checkHashS(RSABody(p["hash"]!!, p["appKey"]!!, p["appVersion"]!!))
        }
        .flatMap { info ->
            rsaCheck(info)
        }
