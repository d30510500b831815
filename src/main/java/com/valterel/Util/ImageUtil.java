/*
 * Static helpers that carry a picked picture from a Uri to an upload string. getFileFromUri gives
 * a readable file, decodeFile loads it at a bounded size, readPictureDegree and rotateBitmap turn
 * it upright, and bitmapToBase64 encodes the result. None of them keep state, except that every
 * content Uri is copied to the same cache file.
 */
package com.valterel.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture helpers for the head portrait: the EXIF rotation of a photo, turning a bitmap upright,
 * decoding a photo file at a bounded size, a file for a picked picture and the Base64 upload form.
 */
public class ImageUtil {
	/** Longest side a decoded photo keeps; larger photos are decoded at a power-of-two sample. */
	private static final int MAX_SIDE = 1280;

	/**
	 * Degrees (0, 90, 180 or 270) that the photo at path must be turned to stand upright, read
	 * from its EXIF orientation; 0 when the file holds no EXIF data or can't be read.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Other orientations, such as the mirrored ones, fall through and count as 0.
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

	/** The bitmap turned clockwise by degree; the bitmap itself when there is nothing to turn. */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		// degree % 360 == 0 also lets 360 and -360 through unchanged.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may hand back the same object, so only a distinct original is recycled.
		// Callers must use the returned bitmap and not the one passed in.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/** The picture file at path, sampled down so that neither side is much over MAX_SIDE; null if unreadable. */
	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass reads the size without allocating pixels. For an unreadable file
		// the sizes are -1, so the sample stays 1.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the halved sides are still at least MAX_SIDE. For 4000x3000 it
		// goes from 1 to 2 and stops because 4000/4 = 1000, so the picture decodes at about
		// 2000x1500.
		while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * A file holding the picture behind uri: the file itself for a file uri, otherwise a copy in the
	 * cache directory read through the content resolver (the picker grants that read); null when
	 * the picture can't be read.
	 */
	public static File getFileFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		// Uses the same name every time, so each call overwrites the last copy and a file returned
		// earlier changes too.
		File file = new File(context.getCacheDir(), "picked_image");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// The finally block closes both streams after this return value is settled.
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
			close(out);
		}
	}

	/** The bitmap as JPEG, Base64 encoded on one line (no line breaks), as the upload sends it. */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
