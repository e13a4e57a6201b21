/*
 * Static helpers for Android bitmaps and image files. They convert between Bitmap, byte arrays and
 * ByteBuffer, and shrink encoded images to fit a byte limit. They also save a bitmap to disk and
 * then trigger a media scan, and pick decode sample sizes from a file's length. Exif orientation
 * can be read with readPictureDegree and then passed to rotaingImageView to turn the pixels
 * upright. Both compress methods recycle the bitmap they are given, so callers must not draw or
 * reuse it afterwards.
 */
package cyvofen.com.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 图片处理类
 * 
 */
public class ImageUtil {

	/**
	 * 压缩图片的大小
	 * 
	 * @param bitmap
	 *            目标的图片源
	 * @param format
	 *            图片的格式 jpeg或者是png
	 * @param maxByteSize
	 *            最大字节数
	 * @return 压缩后的图片
	 */
	public static Bitmap compressImage(Bitmap bitmap, CompressFormat format,
			int maxByteSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		// The first pass uses the requested format at quality 100; the loop below only runs when
		// that result is larger than maxByteSize.
		bitmap.compress(format, quality, baos);
		// Each retry re-encodes as JPEG, whatever format was passed, at 10 points lower quality:
		// 100, then 90, 80, and so on, until the bytes fit maxByteSize or quality reaches 0.
		while (baos.toByteArray().length > maxByteSize && quality > 0) {
			// reset clears the earlier attempt, so each measurement covers only the latest
			// encoding.
			baos.reset();
			quality -= 10;
			bitmap.compress(CompressFormat.JPEG, quality, baos);
		}
		// The source bitmap is recycled here, so only the decoded copy returned below stays
		// usable.
		bitmap.recycle();
		ByteArrayInputStream bais = new ByteArrayInputStream(
				baos.toByteArray());
		// The size-limited bytes are decoded back into a new Bitmap, so the caller gets
		// JPEG-degraded pixels but not the small byte size.
		Bitmap bm = BitmapFactory.decodeStream(bais, null, null);
		return bm;
	}

	/**
	 * 压缩图片的大小
	 * 
	 * @param bitmap
	 *            目标的图片源
	 * @param format
	 *            图片的格式 jpeg或者是png
	 * @param maxByteSize
	 *            最大字节数
	 * @return 压缩后的字节数组
	 */
	public static byte[] compressImageToByte(Bitmap bitmap,
			CompressFormat format, int maxByteSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(format, quality, baos);
		// Same quality ladder as compressImage: 100 in the given format, then JPEG at 90, 80 and
		// so on, stopping once the size fits or quality reaches 0.
		while (baos.toByteArray().length > maxByteSize && quality > 0) {
			baos.reset();
			quality -= 10;
			bitmap.compress(CompressFormat.JPEG, quality, baos);
		}
		bitmap.recycle();
		// These are the bytes of the last attempt; if even quality 0 is above maxByteSize, they
		// are returned anyway.
		return baos.toByteArray();
	}

	// Bitmap 转 byte[]
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		if (bm == null)
			return null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Always JPEG at quality 100, whatever the bitmap's source format.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 保存图片到本地
	 * 
	 * @param name
	 * @param bitmap
	 * @return true 成功 false 失败
	 */
	public static boolean saveImageToGallery(Context context, String name,
			Bitmap bitmap) {
		// 首先保存图片
		File appDir = new File(CommonUtil.getCheckupImageDirectory());
		// The directory path comes from CommonUtil.getCheckupImageDirectory, and missing parent
		// folders are created first.
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		File file = new File(appDir, name);
		FileOutputStream fos = null;
		boolean result = true;
		try {
			fos = new FileOutputStream(file);
			// The suffix check is case-sensitive, so "a.PNG" falls through to the JPEG branch.
			if (name.endsWith("jpg") || name.endsWith("jpeg")) {
				bitmap.compress(CompressFormat.JPEG, 100, fos);
			} else if (name.endsWith("png")) {
				bitmap.compress(CompressFormat.PNG, 100, fos);
			} else {
				bitmap.compress(CompressFormat.JPEG, 100, fos);
			}
		} catch (FileNotFoundException e) {
			// Only a failure to open the file makes the result false; the scan broadcast below is
			// still sent.
			result = false;
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					// flush and close run in finally, so the stream is closed on both the success
					// and the failure path.
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 最后通知图库更新
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ file.getAbsolutePath())));
		return result;
	}

	// Bitmap 转 ByteBuffer
	public static ByteBuffer Bitmap2ByteBuffer(Bitmap bm) {
		byte[] bytes = Bitmap2Bytes(bm);
		// ByteBuffer.wrap shares the JPEG array rather than copying it.
		return ByteBuffer.wrap(bytes);
	}

	public static ByteBuffer byte2ByteBuffer(byte[] encCntByte) {
		return ByteBuffer.wrap(encCntByte);
	}

	// byte[]转Bitmap
	public static Bitmap Bytes2Bimap(byte[] b) {
		// An empty array returns null without calling the decoder.
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	// 取得图片占用的字节数
	public static long getBitmapSize(Bitmap bitmap) {
		// 先判断大于12版本
		if (Build.VERSION.SDK_INT >= 12) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	/**
	 * 获取图片文件大小
	 * 
	 * @param path
	 * @return 文件字节数，文件不存在时为0
	 */
	public static long getImageFileSize(String path) {
		// Null or empty paths and paths to missing files all give 0.
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		File file = new File(path);
		if (file.exists()) {
			return file.length();
		}
		return 0;
	}

	/** 字节单位 */
	public static final int KB_SIZE = 1024;
	public static final int MB_SIZE = 1024 * 1024;

	/**
	 * 计算缩略图大小
	 * 
	 * @param path
	 * @return 采样率
	 */
	public static int getThumbOptionSampleSize(String path) {
		long fileSizeKB = getImageFileSize(path);
		long imageFileSizeKB = 0;

		// fileSizeKB first holds bytes and is then reused for the sample size. For example,
		// 250,000 bytes is 244 KB, and 244 / 100 gives 2; anything under 100 KB is clamped to 1.
		if (fileSizeKB > 0) {
			imageFileSizeKB = fileSizeKB / KB_SIZE;
			System.out.println("imageFileSizeKB : " + imageFileSizeKB);
			fileSizeKB = imageFileSizeKB / 100;
			if (fileSizeKB <= 0) {
				fileSizeKB = 1;
			}
			System.out.println("getThumbOptionSampleSize : " + fileSizeKB);
			return (int) fileSizeKB;
		} else
			return 0;
	}

	/**
	 * 计算（上传）图片大小
	 * 
	 * @param path
	 * @return 采样率
	 */
	public static int getUploadImageOptionSampleSize(String path) {
		long fileSizeKB = getImageFileSize(path);
		if (fileSizeKB <= 0) {
			return 0;
		}
		// Integer division truncates, so 409,599 bytes counts as 399 KB and returns 1.
		long imageFileSizeKB = fileSizeKB / KB_SIZE;
		System.out.println("imageFileSizeKB : " + imageFileSizeKB);

		// Sizes from 400 to 1599 KB both map to 2. For example, 1000 KB returns 2, 2000 KB returns
		// 4 and 13,000 KB or more returns 32.
		if (imageFileSizeKB < 400) {
			return 1;
		} else if (imageFileSizeKB < (400 * 2)) {
			return 2;
		} else if (imageFileSizeKB < (400 * 4)) {
			return 2;
		} else if (imageFileSizeKB < (400 * 8)) {
			return 4;
		} else if (imageFileSizeKB < (400 * 16)) {
			return 8;
		} else if (imageFileSizeKB < (400 * 32)) {
			return 16;
		} else {
			return 32;
		}
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path 图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// A missing orientation tag reads as ORIENTATION_NORMAL.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped; normal, flipped or transposed orientations
			// leave degree at 0, as does an IOException.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// postRotate turns the image clockwise by angle degrees; for 90 or 270, createBitmap
		// returns a bitmap with width and height swapped.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
}
