/*
 * Loads images given as path or URI strings through Glide, at most the requested width and height,
 * and turns them into Base64 text on an io thread. Each result is handed to a callback on the main
 * thread. Errors go to empty handlers, so op is skipped when a load fails.
 */
package com.velnoza.photopicker.ext

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

fun encode(activity: Activity, intent: Intent?, w: Int = 500, h: Int = 500, op: ((Array<String>) -> Unit)) {
    // With no intent or no "images" extra, the function returns and op is never called.
    val list = intent?.getStringArrayListExtra("images") ?: return
    // Only onNext writes to this list and onComplete reads it, both on the main thread. Items keep
    // the input order.
    val array = arrayListOf<String>()
    Observable.fromIterable(list)
            .subscribeOn(Schedulers.io())
            .map {
                // get() blocks until Glide finishes, which is why the chain subscribes on
                // Schedulers.io().
                Glide.with(activity)
                        ?.load(it)
                        ?.asBitmap()
                        ?.toBytes()
                        ?.into(w, h)
                        ?.get()
                        ?.let {
                            Base64.encode(it, Base64.DEFAULT)
                        }
            }.map {
                // Base64 output is ASCII, so the default charset turns the bytes back into the
                // encoded text unchanged.
                String(it!!)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ array.add(it!!) }, { }, { op(array.toTypedArray()) })
}

fun encodeAndCompress(activity: Activity, uri: String?, w: Int = 500, h: Int = 500, op: ((String) -> Unit)) {
    Observable.just(uri)
            .subscribeOn(Schedulers.io())
            .map {
                Glide.with(activity)
                        ?.load(it)
                        ?.asBitmap()
                        ?.toBytes()
                        ?.transform(object : BitmapTransformation(activity) {
                            // Re-encodes the bitmap as JPEG at quality 30 and decodes it back, so
                            // the encoded bytes carry that heavier compression.
                            override fun transform(pool: BitmapPool?, toTransform: Bitmap?, outWidth: Int, outHeight: Int): Bitmap {
                                val array: ByteArrayOutputStream
                                val result: Bitmap
                                array = ByteArrayOutputStream()
                                try {
                                    toTransform?.compress(Bitmap.CompressFormat.JPEG, 30, array)
                                    val bytes = array.toByteArray()
                                    result = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                } finally {
                                    array.close()
                                }
                                return result
                            }

                            // Glide builds cache keys from this id, so every instance of this
                            // transformation shares one key.
                            public override fun getId(): String {
                                return "compress"
                            }
                        })
                        ?.into(w, h)
                        ?.get()
                        ?.let {
                            Base64.encode(it, Base64.DEFAULT)
                        }
            }
            .map {
                String(it!!)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                op(it)
            }, { })
}

fun encode(activity: Activity, uri: String?, w: Int = 500, h: Int = 500, op: (String) -> Unit) {
    Observable.just(uri)
            .subscribeOn(Schedulers.io())
            .map {
                Glide.with(activity)
                        ?.load(it)
                        ?.asBitmap()
                        ?.toBytes()
                        ?.into(w, h)
                        ?.get()
                        ?.let {
                            // return@map hands the bytes to the next map. A null from the chain
                            // makes map fail instead, so op is skipped.
                            return@map Base64.encode(it, Base64.DEFAULT)
                        }
            }
            .map {
                String(it!!)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                op(it)
            }, { })
}
