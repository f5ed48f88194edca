package com.framework.library.util.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.framework.app.TangerinoApp;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bitmap conversions and the image files of attachments: photos are written to the app's
 * pictures folder, and compressed copies are made there before upload.
 */
public class BitmapHelper {

    /** Longest side and JPEG quality of an attachment photo. */
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;
    /** Facial recognition and photos compressed before keep more detail. */
    private static final int MAX_SIZE_DETAIL = 1600;
    private static final int QUALITY_DETAIL = 90;
    /** Receipts keep their small print readable. */
    private static final int MAX_SIZE_REFUND = 1920;
    private static final int QUALITY_REFUND = 85;

    private static final AtomicInteger FILE_COUNTER = new AtomicInteger();

    /**
     * Writes a compressed JPEG copy of the image at path and returns the copy's path; the original
     * stays. keepDetail (facial recognition, or an image compressed before) gives a larger, finer
     * copy. When the image cannot be read the original path is returned.
     */
    public static String compressImage(Context context, String path, boolean keepDetail) {
        return keepDetail ? compress(context, path, MAX_SIZE_DETAIL, QUALITY_DETAIL) : compress(context, path, MAX_SIZE, QUALITY);
    }

    /** The receipt variant of compressImage. */
    public static String compressImageRefund(Context context, String path) {
        return compress(context, path, MAX_SIZE_REFUND, QUALITY_REFUND);
    }

    private static String compress(Context context, String path, int maxSize, int quality) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return path;
            }
            // Decoding at a power-of-two fraction keeps memory low; the exact size comes after.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            bitmap = rotateBitmap(getResizedBitmap(bitmap, maxSize), exifRotation(path));

            File file = newFile(context, "IMG_", "_c.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /** The rotation a camera recorded in the file's EXIF data instead of turning the pixels. */
    private static int exifRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Writes the bitmap as a JPEG in the pictures folder and returns its path. A failure is logged
     * and the path of the unwritten file is still returned.
     */
    public static String saveBitmapOnFile(Bitmap bitmap, LogTangerinoBusiness logTangerinoBusiness) {
        File file = newFile(TangerinoApp.getmContext(), "IMG_", ".jpg");
        write(bitmap, Bitmap.CompressFormat.JPEG, file, logTangerinoBusiness);
        return file.getAbsolutePath();
    }

    /** Writes the bitmap as a PNG, keeping its transparency (the signature). */
    public static File saveBitmapOnPNGFile(Bitmap bitmap, LogTangerinoBusiness logTangerinoBusiness) {
        File file = newFile(TangerinoApp.getmContext(), "SIGN_", ".png");
        write(bitmap, Bitmap.CompressFormat.PNG, file, logTangerinoBusiness);
        return file;
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file, LogTangerinoBusiness logTangerinoBusiness) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            if (logTangerinoBusiness != null) {
                logTangerinoBusiness.logError(LogTipo.ANEXO, e);
            }
        }
    }

    /** A new file in the app's pictures folder; the counter keeps names made in the same millisecond apart. */
    private static File newFile(Context context, String prefix, String suffix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + "_" + FILE_COUNTER.incrementAndGet() + suffix);
    }

    /** Decodes the JPEG and turns it clockwise by degrees. */
    public static Bitmap rotateBitmap(int degrees, byte[] jpegData) {
        return rotateBitmap(byteArrayToBitmap(jpegData), degrees);
    }

    /** Turns the bitmap clockwise by degrees; null stays null. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap byteArrayToBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** JPEG at full quality. */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** Scales the bitmap down so its longest side is at most maxSize; smaller ones stay. */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (Math.max(width, height) <= maxSize) {
            return bitmap;
        }
        float ratio = (float) maxSize / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
    }

    public static Bitmap uriToBitmap(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
