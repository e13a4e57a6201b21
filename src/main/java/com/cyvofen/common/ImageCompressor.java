/*
 * Decodes an image file into a Bitmap that fits within 200x300 with its aspect ratio kept, then
 * turns it upright from its EXIF orientation. compress reads only the bounds first and works out
 * the target size. It then picks a sample size, decodes, scales to the exact target and rotates
 * through readDegree and rotatingBitmap, recycling each intermediate bitmap it replaces.
 */
package com.cyvofen.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.media.ExifInterface;

import java.io.IOException;

/**
 * 类说明：将图片按一定的比例缩放，以节省内存空间
 */
public class ImageCompressor {

    /**
     * 压缩图片
     *
     * @param desFileSize 目标像素数
     * @param imageSource 原文件地址
     * @return Bitmap 压缩后的bitmap
     */
    public static Bitmap compress(long desFileSize, String imageSource) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and loads no
        // pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imageSource, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int maxWidth = 200;
        int maxHeight = 300;

        // An image already inside both limits is decoded at full size and returned without scaling
        // or rotation.
        if (outWidth <= maxWidth && outHeight <= maxHeight) {
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imageSource, options);
            return bitmap;
        }
        //如果宽度和长度有一边超过最大值，则按等比例压缩至另外一边的最大值，不改变原始的宽高比
        if (outWidth <= maxWidth && outHeight > maxHeight) {
            // Integer math: for example, a 150x600 image becomes 75x300.
            outWidth = outWidth * maxHeight / outHeight;
            outHeight = maxHeight;
        } else if (outWidth > maxWidth && outHeight <= maxHeight) {
            outHeight = outHeight * maxWidth / outWidth;
            outWidth = maxWidth;
        } else {
            // For example, 4000x3000 gives a scale of 1.333 and a scaledWidth of 400. That exceeds
            // 200, so the else branch yields 200x150.
            float scale = (float) outWidth / (float) outHeight;
            int scaledWidth = (int) ((float) maxHeight * scale);
            if (scaledWidth <= maxWidth) {
                outWidth = scaledWidth;
                outHeight = maxHeight;
            } else {
                outHeight = (int) ((float) maxWidth / scale);
                outWidth = maxWidth;
            }
        }
        //采样压缩率
        int withRatio = 1;
        int heightRatio = 1;

        // Both ratios grow together until the reduced pixel count falls below desFileSize. For
        // 200x150 and 10000, step 1 gives 30000 and step 2 gives 7500, so the loop stops at 2.
        while ((outWidth / withRatio) * (outHeight / heightRatio) >= desFileSize) {
            withRatio = withRatio + 1;
            heightRatio = heightRatio + 1;
        }
        // The sample applies to the original file, so the decoded bitmap may come out larger or
        // smaller than the target; createScaledBitmap then forces the exact size.
        options.inSampleSize = withRatio;
        options.inJustDecodeBounds = false;
        Bitmap resizeBmp = BitmapFactory.decodeFile(imageSource, options);
        Bitmap tempBmp = Bitmap.createScaledBitmap(resizeBmp, outWidth, outHeight, false);
        // createScaledBitmap can return the same object when the size already matches, so the
        // source is recycled only when a new bitmap was made.
        if (tempBmp != null && tempBmp != resizeBmp) {
            resizeBmp.recycle();
            resizeBmp = tempBmp;
        }

        //判断拍出照片图像展示的方向,然后把它纠正回来,压缩完成之后直接展示图片的时候方向是不对的需要纠正过来
        int degree = readDegree(imageSource);

        // Rotation runs after scaling, so 90 and 270 degrees swap the sides, for example turning
        // 200x150 into 150x200.
        if (degree != 0) {
            Bitmap rotaingBitmap = rotatingBitmap(resizeBmp, degree);
            if (rotaingBitmap != null) {
                resizeBmp.recycle();
                resizeBmp = rotaingBitmap;
            }
        }
        return resizeBmp;
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees. Mirrored orientations, a missing tag
     * and a read failure all give 0.
     */
    public static int readDegree(String imagePath) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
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
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap rotatingBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree); // 旋转degree度
        // Returns a new bitmap sized to the rotated bounds; the input is left for the caller to
        // recycle.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
            true);// 新生成图片
        return newBitmap;
    }

}
