package com.torvivel.framework.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.torvivel.framework.core.AppConstant;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.exception.ExceptionConstants;
import com.torvivel.framework.http.HttpConnection;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/*
 * Purpose	  : This class helps to Zoom in, zoom Out, rotate the images.
 */
public class ImageHelper {

	/*-------------------------------------
        	  Constant Variables
     ---------------------------------------*/

	/** The constant TAG. */
	private static final String TAG = ImageHelper.class.getSimpleName();

	/**
	    This method is used to read image in a sample format, and
	    then scale that image.
	     * 
	     * @param p_filePath is a filename.
	     * @param p_width is a width of the scalable image
	     * @param p_height is a height of the scalable image
	     * @param p_sampleSize is a number by which we want to re-sample this image <br>
	    i.e. if we pass 2 as a sample size then this method will 
	    select every 2nd(even) bit of this image.
	     * 
	     * @return scaled image if filepath is <b>valid</b> otherwise return null.
	     * 
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap scaleImage(final String p_filePath, final int p_width, final int p_height,
			final int p_sampleSize) throws CustomException {

		// get the bitmap object using filepath
		Bitmap m_bitmap = null;

		// A null path returns null without touching the decoder.
		if (p_filePath != null) {
			try {

				BitmapFactory.Options m_bmpFactoryOptions = new BitmapFactory.Options();
				// Values of 1 or less decode at full size. Larger values divide each side, and the
				// decoder may round down to a power of two.
				m_bmpFactoryOptions.inSampleSize = p_sampleSize;

				// Create Bitmap Object.
				m_bitmap = BitmapFactory.decodeFile(p_filePath, m_bmpFactoryOptions);

				// A file that exists but cannot be decoded returns null instead of throwing.
				if (m_bitmap != null) {

					// Create new Scalable Bitmap According to provide height and width
					m_bitmap = Bitmap.createScaledBitmap(m_bitmap, p_width, p_height, true);
				}
			} catch (Throwable t) {
				CustomLogHandler.printErrorlog(t);
				throw new CustomException(
						TAG + " Error in scaleImage(String p_filePath, " +
								"int p_width, int p_height, int p_sampleSize) " + " of ImageHelper", t);
			}
		}
		return m_bitmap;
	}

	/**
	    This method is used to read image in a sample format, and
	    then scale that image.
	     * 
	     * @param p_context is a object of Context
	     * @param p_resourceId is a resource id of the image to be scaled.
	     * @param p_width is a width of the scalable image
	     * @param p_height is a height of the scalable image
	     * @param p_sampleSize is a number by which we want to re-sample this image <br>
	    i.e. if we pass 2 as a sample size then this method will 
	    select every 2nd(even) bit of this image.
	     * 
	     * @return m_bitmap if resource id is valid otherwise return null.
	     * 
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap scaleImage(final Context p_context, final int p_resourceId, final int p_width,
			final int p_height, final int p_sampleSize) throws CustomException {

		Bitmap m_bitmap = null;
		// Resource id 0 is treated as "no resource" and returns null.
		if (p_resourceId != 0) {

			try {

				BitmapFactory.Options m_bmpFactoryOptions = new BitmapFactory.Options();
				m_bmpFactoryOptions.inSampleSize = p_sampleSize;

				// Decode Resource
				m_bitmap = BitmapFactory.decodeResource(p_context.getResources(), p_resourceId,
						m_bmpFactoryOptions);

				if (m_bitmap != null) {
					m_bitmap = Bitmap.createScaledBitmap(m_bitmap, p_width, p_height, true);
				}
			} catch (Throwable t) {
				CustomLogHandler.printErrorlog(t);
				throw new CustomException(TAG + " Error in scaleImage(Context p_context," +
						"int p_resourceId, int p_width, int p_height, int p_sampleSize) " + " of ImageHelper", t);
			}
		}
		return m_bitmap;
	}

	/**
	    This method is used to re-scale the provided bitmap image with respect to the
	    provided width and height.
	     * 
	     * @param p_bitmap is a bitmap image whose need to scale
	     * @param p_width is a width of the scalable image
	     * @param p_height is a height of the scalable image
	     * 
	     * @return bitmap if bitmap is valid otherwise return null.
	     *     
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap scaleImage(final Bitmap p_bitmap, final int p_width, final int p_height)
			throws CustomException {

		Bitmap m_bitmap = null;
		// A null input returns null; otherwise the result is stretched to exactly p_width by
		// p_height.
		if (p_bitmap != null) {
			// Resizing the image on new dimensions
			m_bitmap = Bitmap.createScaledBitmap(p_bitmap, p_width, p_height, true);
		}

		return m_bitmap;
	}

	/**
	    This method is used to scale the provided bitmap image with respect to the
	    provided width and height.
	     * 
	     * @param p_filepath is a filepath image who need to scale
	     * @param p_width is a width of the scalable image
	     * @param p_height is a height of the scalable image
	     * 
	     * @return bitmap if filepath is valid otherwise return null.
	     *     
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap scaleImage(final String p_filepath, final int p_width, final int p_height)
			throws CustomException {

		Bitmap m_bitmap = null;
		if (p_filepath != null) {
			m_bitmap = BitmapFactory.decodeFile(p_filepath);
			// Scaling here is unfiltered, which is faster but rougher than the filtered overloads.
			// The first overload passes true for this flag. A file that cannot be decoded returns null.
			if (m_bitmap != null) {
				m_bitmap = Bitmap.createScaledBitmap(m_bitmap, p_width, p_height, false);
			}
		}

		return m_bitmap;
	}

	/**
	    This method is used to scale the provided bitmap image with respect to the
	    provided width and height.
	     * 
	     * @param p_context is a object of Context
	     * @param p_resourceId is a resource id of the image to be scaled.
	     * @param p_width is a width of the scalable image
	     * @param p_height is a height of the scalable image
	     * 
	     * @return bitmap if resource id is valid otherwise return null.
	     *     
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap scaleImage(final Context p_context, final int p_resourceId, final int p_width,
			final int p_height) throws CustomException {

		Bitmap m_bitmap = null;
		if (p_resourceId != 0) {

			m_bitmap = BitmapFactory.decodeResource(p_context.getResources(), p_resourceId);
			if (m_bitmap != null) {
				m_bitmap = Bitmap.createScaledBitmap(m_bitmap, p_width, p_height, false);
			}
		}

		return m_bitmap;
	}

	/**
	    This method is used to re-scale the provided bitmap image with respect to the
	    provided width and height.
	     * 
	     * @param p_filePath is a filename
	     * @param p_width is a width of the bitmap image whose need to shrink
	     * @param p_height is a height of the bitmap image whose need to shrink
	     * 
	     * @return bitmap if filepath is valid otherwise return null.
	     *     
	     * @throws CustomException is a throwable object   
	     */
	public static Bitmap shrinkBitmap(final String p_filePath, final int p_width, final int p_height)
			throws CustomException {
		Bitmap m_bmp = null;
		try {

			if (p_filePath != null) {
				BitmapFactory.Options m_bmpFactoryOptions = new BitmapFactory.Options();
				// With inJustDecodeBounds set, the decode fills outWidth and outHeight without
				// allocating pixels. Its null return is ignored on purpose.
				m_bmpFactoryOptions.inJustDecodeBounds = true;

				// Read only the image bounds
				BitmapFactory.decodeFile(p_filePath, m_bmpFactoryOptions);

				// Ceiling rounding makes the sample size large enough that the decoded image is no
				// bigger than the target. For a 3000x2000 file and a 800x600 target, this gives
				// ceil(2000/600)=4 and ceil(3000/800)=4, so the sample size is 4.
				int m_heightRatio = (int) Math.ceil(m_bmpFactoryOptions.outHeight / (float) p_height);

				int m_widthRatio = (int) Math.ceil(m_bmpFactoryOptions.outWidth / (float) p_width);

				// The larger ratio wins, so both sides end up at or below the target. When both
				// ratios are 1 or less, inSampleSize stays at its default and the image decodes at
				// full size. The result is only a shrink by sampling; the exact width and height
				// are not applied.
				if ((m_heightRatio > 1) || (m_widthRatio > 1)) {
					if (m_heightRatio > m_widthRatio) {
						m_bmpFactoryOptions.inSampleSize = m_heightRatio;
					} else {
						m_bmpFactoryOptions.inSampleSize = m_widthRatio;
					}
				}

				// This must be reset before the second decode. Otherwise the call only fills in
				// the bounds again and returns null.
				m_bmpFactoryOptions.inJustDecodeBounds = false;
				m_bmp = BitmapFactory.decodeFile(p_filePath, m_bmpFactoryOptions);
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in shrinkBitmap(String p_filepath," +
					" int p_width, int p_height)" + " of ImageHelper", t);
		}

		return m_bmp;
	}

	/**
	    This method is used to re-scale the provided bitmap image with respect to the
	    provided width and height.
	     * 
	     * @param p_context is a object of context
	     * @param p_resourceId is a resource id of the image to be scaled.
	     * @param p_width is a width of the bitmap image whose need to shrink
	     * @param p_height is a height of the bitmap image whose need to shrink
	     * 
	     * @return bitmap if resource id is valid otherwise return null.
	     *     
	     * @throws CustomException is a throwable object   
	     */
	public static Bitmap shrinkBitmap(final Context p_context, final int p_resourceId, final int p_width,
			final int p_height) throws CustomException {
		Bitmap m_bmp = null;
		try {

			if (p_resourceId != 0) {
				BitmapFactory.Options m_bmpFactoryOptions = new BitmapFactory.Options();
				m_bmpFactoryOptions.inJustDecodeBounds = true;

				// Read only the image bounds
				BitmapFactory.decodeResource(p_context.getResources(), p_resourceId, m_bmpFactoryOptions);

				// Same ratio rule as the file variant. For a resource of 1200x900 and a 400x400
				// target, the ratios are 3 and 3, so the sample size is 3.
				int m_heightRatio = (int) Math.ceil(m_bmpFactoryOptions.outHeight / (float) p_height);

				int m_widthRatio = (int) Math.ceil(m_bmpFactoryOptions.outWidth / (float) p_width);

				if ((m_heightRatio > 1) || (m_widthRatio > 1)) {
					if (m_heightRatio > m_widthRatio) {
						m_bmpFactoryOptions.inSampleSize = m_heightRatio;
					} else {
						m_bmpFactoryOptions.inSampleSize = m_widthRatio;
					}
				}

				// This must be cleared, or the second decode returns only bounds and no bitmap.
				m_bmpFactoryOptions.inJustDecodeBounds = false;
				m_bmp = BitmapFactory.decodeResource(p_context.getResources(), p_resourceId, m_bmpFactoryOptions);
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in shrinkBitmap(Context p_context,int p_resourceId," +
					" int p_width, int p_height)" + " of ImageHelper", t);
		}

		return m_bmp;
	}

	/**
	     This method is used to read the provided filename into the bitmap object 
	     with respect to the provided sample size.
	     * 
	     * @param p_filepath is a filename of the image which have to load into the 
	    bitmap whose need to shrink
	     * @param p_samplesize is a number by which we want to re-sample this image <br/>
	    i.e. if we pass 2 as a sample size then this method will 
	    select every 2nd(even) bit of this image.
	     * 
	     * @return bitmap if filepath is valid otherwise return null.
	     * 
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap shrinkBitmap(final String p_filepath, final int p_samplesize) throws CustomException {

		Bitmap m_bitmap = null;

		if (p_filepath != null) {

			BitmapFactory.Options m_bmpFactoryOptions = new BitmapFactory.Options();
			// This decodes at the given sample size only; no target size is applied afterwards.
			m_bmpFactoryOptions.inSampleSize = p_samplesize;

			// get the bitmap object using filepath
			m_bitmap = BitmapFactory.decodeFile(p_filepath, m_bmpFactoryOptions);
		}

		return m_bitmap;
	}

	/**
	    This method rotates the image of the provided resource id by the
	    provided degree.
	     * 
	     * @param p_context is a object of Context class
	     * @param p_resourceId is a resource id of the image which is need to rotate.
	     * @param p_isClockwise is used to rotate the image clockwise
	     * @param p_degree is a number or degree step by which image have to rotate.
	     * 
	     * @return rotated bitmap if resource id is valid otherwise return null.
	     *   
	     * @throws CustomException is a throwable object   
	     */
	public static Bitmap rotateImage(final Context p_context, final int p_resourceId, final boolean p_isClockwise,
			final int p_degree) throws CustomException {

		Bitmap m_bmp = null;
		try {

			if (p_resourceId != 0) {

				// Get the image
				m_bmp = BitmapFactory.decodeResource(p_context.getResources(), p_resourceId);

				int m_width = m_bmp.getWidth();
				int m_height = m_bmp.getHeight();

				Matrix m_matrix = new Matrix();

				if (p_isClockwise) {
					// A positive angle rotates clockwise on screen, so the counter-clockwise case
					// negates it. preRotate pivots around the origin, and createBitmap shifts the
					// result back into positive space.
					m_matrix.preRotate(p_degree);
				} else {
					m_matrix.preRotate(-1 * p_degree);
				}

				// The filter flag set to true smooths pixels for angles that are not multiples of
				// 90. The output size grows to the rotated bounding box. For example, a 100x50
				// image at 90 degrees becomes 50x100.
				m_bmp = Bitmap.createBitmap(m_bmp, 0, 0, m_width, m_height, m_matrix, true);
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " error in rotateImage(Context p_context," +
					" int p_resourceId, boolean p_isClockwise, int p_degree) of imageHelper", e);
		}

		return m_bmp;
	}

	/**
	    This method is used to rotate the provided bitmap image with respect to the
	    provided degree step.
	     * 
	     * @param p_filePath is a filepath of which we want to create a bitmap 
	    object for further operation.
	     * @param p_isClockwise is used to rotate the image clockwise
	     * @param p_degree is a number or degree step by which image have to rotate.
	     * 
	     * @return rotated bitmap if filePath is valid otherwise null.
	     *  
	     * @throws CustomException is a throwable object   
	     */
	public static Bitmap rotateImage(final String p_filePath, final boolean p_isClockwise, final int p_degree)
			throws CustomException {

		Bitmap m_bmp = null;
		try {

			if (p_filePath != null) {

				// Get the image
				m_bmp = BitmapFactory.decodeFile(p_filePath);

				if (m_bmp != null) {

					int m_width = m_bmp.getWidth();
					int m_height = m_bmp.getHeight();

					Matrix m_matrix = new Matrix();

					if (p_isClockwise) {
						m_matrix.preRotate(p_degree);
					} else {
						m_matrix.preRotate(-1 * p_degree);
					}

					m_bmp = Bitmap.createBitmap(m_bmp, 0, 0, m_width, m_height, m_matrix, true);
				}
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " error in rotateImage(String p_filePath," +
					" boolean p_isClockwise, int p_degree) of imageHelper", t);
		}
		return m_bmp;
	}

	/**
	    This sets the width and height for the bitmap object and after 
	    that gives rotation to that bitmap object which that degree we 
	    provided.
	     * 
	     * @param p_context is a object of Context class
	     * @param p_resourceId is a resource id of the image that we want 
	    to rotate and scale.
	     * @param p_width is a width of the scalable bitmap
	     * @param p_height is a height of the scalable bitmap
	     * @param p_isClockwise is used to rotate the image clockwise
	     * @param p_degree is a number or degree step by which image have to rotate.
	     * 
	     * @return bitMap if resource id is valid otherwise rturn null.
	     *        
	     * @throws CustomException is a throwable object   
	     */
	public static Bitmap rotateImage(final Context p_context, final int p_resourceId, final int p_width,
			final int p_height, final boolean p_isClockwise, final int p_degree) throws CustomException {

		Bitmap m_bitmap = null;
		try {

			if (p_resourceId != 0) {

				// Creates bitmap object using resource id
				m_bitmap = BitmapFactory.decodeResource(p_context.getResources(), p_resourceId);

				if (m_bitmap != null) {

					Matrix m_matrix = new Matrix();

					if (p_isClockwise) {
						m_matrix.preRotate(p_degree);
					} else {
						m_matrix.preRotate(-1 * p_degree);
					}
					// scales to the provided width and height before the rotation
					m_matrix.preScale((float) p_width / m_bitmap.getWidth(), (float) p_height / m_bitmap.getHeight());

					// creates bitmap from the given resource id with
					// respect to provided width,height and matrix
					m_bitmap = Bitmap.createBitmap(m_bitmap, 0, 0, m_bitmap.getWidth(), m_bitmap.getHeight(), m_matrix, true);
				}
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " error in rotateImage(Context p_context," +
					" int p_resourceId, int p_width, int p_height," + " boolean p_isClockwise, int p_degree)" +
					" of imageHelper", t);
		}

		return m_bitmap;
	}

	/**
	    This sets the width and height for the bitmap object and after 
	    that gives rotation to that bitmap object which that degree we 
	    provided.
	     * 
	     * @param p_filePath is a filepath of the image which wants to create 
	    a bitmap object for further operation.
	     * @param p_width is a width of the scalable bitmap
	     * @param p_height is a height of the scalable bitmap
	     * @param p_isClockwise is used to rotate the image clockwise
	     * @param p_degree is a number or degree step by which image have to rotate.
	     * 
	     * @return m_bitMap if filepath is vaid otherwise return null.
	     * 
	     * @throws CustomException is a throwable object   
	     */
	public static Bitmap rotateImage(final String p_filePath, final int p_width, final int p_height,
			final boolean p_isClockwise, final int p_degree) throws CustomException {

		Bitmap m_bitmap = null;
		try {

			if (p_filePath != null) {
				// Creates bitmap object using file path
				m_bitmap = BitmapFactory.decodeFile(p_filePath);

				if (m_bitmap != null) {
					Matrix m_matrix = new Matrix();

					if (p_isClockwise) {
						m_matrix.preRotate(p_degree);
					} else {
						m_matrix.preRotate(-1 * p_degree);
					}
					// scales to the provided width and height before the rotation
					m_matrix.preScale((float) p_width / m_bitmap.getWidth(), (float) p_height / m_bitmap.getHeight());

					// creates bitmap from the decoded file with
					// respect to provided width,height and matrix
					m_bitmap = Bitmap.createBitmap(m_bitmap, 0, 0, m_bitmap.getWidth(), m_bitmap.getHeight(), m_matrix, true);
				}
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);

			throw new CustomException(TAG + " error in rotateImage(String p_filePath," +
					" int p_width, int p_height, boolean p_isClockwise," + " int p_degree) of imageHelper", t);
		}

		return m_bitmap;
	}

	/**
	    This method is used to create bitmap for and further 
	    opration for the provided resource if.
	     * 
	     * @param p_context is a object of Context class
	     * @param p_resourceId is a resource id of the resource whose 
	    bitmap will be created.
	     * 
	     * @return bitMap if resource id is valid otherwise return null.
	     *      
	     * @throws CustomException is a throwable object 
	     */
	public static Bitmap getBitmap(final Context p_context, final int p_resourceId) throws CustomException {

		Bitmap m_bmp = null;
		try {

			if (p_resourceId != 0) {
				// Creates bitmap object using resource id
				m_bmp = BitmapFactory.decodeResource(p_context.getResources(), p_resourceId);
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " error in getBitmap(Context p_context," +
					" int p_resourceId) of imageHelper", t);
		}

		return m_bmp;
	}

	/**
	     This method is used to create bitmap for and further 
	    opration for the provided byte array.
	     * 
	     * @param p_imageData is a byte array for which want to create a 
	    bitmap for further operation.
	     * 
	     * @return decoded bitmap, down-sampled if its larger side exceeds 1600 pixels.
	     * 
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap getBitmapFromByte(final byte[] p_imageData) throws CustomException {

		Bitmap m_bitmap = null;
		try {

			// This caps the longer side of the decoded image at roughly 1600 pixels.
			int MAXIMUM_BITMAP_SIZE = 1600;

			BitmapFactory.Options m_option = new BitmapFactory.Options();
			m_option.inJustDecodeBounds = true;

			// This is a bounds-only pass. A null p_imageData throws here and is rethrown as
			// CustomException.
			BitmapFactory.decodeByteArray(p_imageData, 0, p_imageData.length, m_option);

			int m_width = m_option.outWidth;
			int m_height = m_option.outHeight;

			if (MAXIMUM_BITMAP_SIZE < Math.max(m_width, m_height)) {
				// Integer division plus one always yields a sample size of at least 2 once the cap
				// is exceeded. For a 4000x3000 image, 4000/1600=2, plus 1 gives 3, so the decode
				// is about 1333x1000.
				m_option.inSampleSize = Math.max(m_width, m_height) / MAXIMUM_BITMAP_SIZE + 1;
			}

			// This must be cleared before the real decode, or no bitmap is produced.
			m_option.inJustDecodeBounds = false;

			m_bitmap = BitmapFactory.decodeByteArray(p_imageData, 0, p_imageData.length, m_option);
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG +
					" error in getBitmapFromByte(byte[] p_imageData)" + " of imageHelper", t);
		}

		return m_bitmap;
	}

	/**
	     This method is used to create bitmap for and further 
	    opration for the provided filepath.
	     * 
	     * @param p_filePath is a filepath for which want to create a 
	    bitmap for further operation.
	     * 
	     * @return bitmap if filepath is valid otherwise null.
	     * 
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap getBitmap(final String p_filePath) throws CustomException {

		Bitmap m_retBmp = null;
		try {

			File m_file = new File(p_filePath);
			BitmapFactory.Options m_options = null;
			// This requests a collection before the decode to free heap for the new bitmap. The
			// call is only a hint to the VM.
			System.gc();

			int m_scale = 1;

			// The sample size is picked from the file's byte length, not its pixel size. A file
			// over 400000 bytes is decoded at 1/4 per side. A file between 100000 and 400000 bytes
			// is decoded at 1/3 per side. Anything else is decoded at full size.
			if (m_file.length() > 400000) {

				m_scale = 4;

			} else if (m_file.length() > 100000 && m_file.length() < 400000) {
				m_scale = 3;
			}

			// A path that does not exist returns null rather than throwing. A null path throws
			// from the File constructor and is wrapped.
			if (m_file.exists()) {
				m_options = new BitmapFactory.Options();
				m_options.inSampleSize = m_scale;
				m_retBmp = BitmapFactory.decodeFile(m_file.getPath(), m_options);
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " error in getBitmap" +
					"(String p_filePath) of ImageHelper", e);
		}

		return m_retBmp;
	}

	/**
	     This method a bitmap image that is contained in the provided 
	    imageview .
	     * 
	     * @param p_imageView is a object of ImageView class
	     * 
	     * @return bitmap of used imageView
	     *  
	     * @throws CustomException is a throwable object    
	     */
	public static Bitmap getBitmap(final ImageView p_imageView) throws CustomException {

		Bitmap m_bitmap = null;

		if (p_imageView != null) {

			try {

				// This cast requires the view to hold a BitmapDrawable. Any other drawable type,
				// or a null drawable, fails here and is rethrown as CustomException.
				BitmapDrawable m_drawable = (BitmapDrawable) p_imageView.getDrawable();
				m_bitmap = m_drawable.getBitmap();
			} catch (Throwable t) {
				CustomLogHandler.printErrorlog(t);
				throw new CustomException(TAG +
						" error in getBitmap(ImageView p_imageView) of ImageHelper", t);
			}
		}

		return m_bitmap;
	}

	/**
	     This methods writing compressed PNG image to the provided filepath.
	     * 
	     * @param p_bitmap is a bitmap image which needs to compress
	     * @param p_destinationPath is a destination file path where this image have to
	    move.
	     * 
	     * @return true if operation successfully done otherwise return false.
	     *    
	     * @throws CustomException is a throwable object
	     */
	public static boolean saveImageInPNG(final Bitmap p_bitmap, final String p_destinationPath)
			throws CustomException {

		boolean m_isCompressed = false;

		// A null bitmap or a null path returns false without creating a file.
		if ((p_bitmap != null) && (p_destinationPath != null)) {

			try {

				FileOutputStream m_out = new FileOutputStream(p_destinationPath);
				// For PNG, which is lossless, the quality value 100 has no effect. The boolean
				// reports whether the encoder wrote the data.
				m_isCompressed = p_bitmap.compress(Bitmap.CompressFormat.PNG, 100, m_out);
				m_out.close();
			} catch (Throwable t) {
				CustomLogHandler.printErrorlog(t);
				throw new CustomException(TAG + " error in saveImageInPNG(Bitmap p_bitmap," +
						" String p_destinationPath) of imageHelper", t);
			}
		}

		return m_isCompressed;
	}

	/**
	     This methods writing compressed JPEG image to the provided filepath.
	     * 
	     * @param p_bitmap is a bitmap image which needs to compress
	     * @param p_destinationPath is a destination file path where this image have to
	    move.
	     * 
	     * @return true if operation successfully done otherwise return false.
	     *    
	     * @throws CustomException is a throwable object
	     */
	public static boolean saveImageInJPEG(final Bitmap p_bitmap, final String p_destinationPath)
			throws CustomException {

		boolean m_isCompressed = false;

		if ((p_bitmap != null) && (p_destinationPath != null)) {

			try {
				FileOutputStream m_out = new FileOutputStream(p_destinationPath);
				// JPEG at quality 100 keeps the most detail but gives the largest file. Any
				// transparency in the bitmap is lost in this format.
				m_isCompressed = p_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, m_out);
				m_out.close();
			} catch (Throwable t) {
				CustomLogHandler.printErrorlog(t);
				throw new CustomException(TAG + " error in saveImageInJPEG(Bitmap p_bitmap," +
						" String p_destinationPath) of imageHelper", t);
			}
		}

		return m_isCompressed;
	}

	/**
	     This method reduces the scale of bitmap images
	     * 
	     * @param p_res is a Resources
	     * @param p_resId is resource id
	     * @param p_reqWidth is a required width of an image
	     * @param p_reqHeight is a required height of an image
	     * 
	     * @return bitmap if required resource id is valid otherwise return null
	     *   
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap decodeSampledBitmapFromResource(final Resources p_res, final int p_resId,
			final int p_reqWidth, final int p_reqHeight) throws CustomException {

		try {

			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options m_options = new BitmapFactory.Options();
			// The first pass reads only dimensions, so calculateInSampleSize sees outWidth and
			// outHeight without a full-size allocation.
			m_options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(p_res, p_resId, m_options);

			// This must run between the two decodes, because it reads the out fields filled by the
			// bounds pass.
			m_options.inSampleSize = calculateInSampleSize(m_options, p_reqWidth, p_reqHeight);

			// Decode bitmap with inSampleSize set
			m_options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(p_res, p_resId, m_options);

		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " error in decodeSampledBitmapFromResource(Resources p_res," +
					" int p_resId," + " int p_reqWidth, int p_reqHeight)" + " of imageHelper", t);
		}
	}

	/**
	     This method calculates the sample size for reducing the scale of bitmap images
	     * 
	     * @param p_options is a BitmapFactory.Options
	     * @param p_reqWidth is a required width of an image
	     * @param p_reqHeight is a required height of an image
	     * 
	     * @return inSampleSize 
	     */
	public static int calculateInSampleSize(final BitmapFactory.Options p_options,
			final int p_reqWidth, final int p_reqHeight) {
		// Raw height and width of image
		final int m_height = p_options.outHeight;
		final int m_width = p_options.outWidth;
		int m_inSampleSize = 1;

		// The sample size stays 1 unless the image exceeds the request in at least one dimension.
		if (m_height > p_reqHeight || m_width > p_reqWidth) {

			// The ratio is taken from the shorter side of the image. For 2000x1000 with a 500x500
			// request, round(1000/500) gives 2. Math.round can yield 0 for small ratios; the
			// decoder treats any value below 1 as 1.
			if (m_width > m_height) {
				m_inSampleSize = Math.round((float) m_height / (float) p_reqHeight);
			} else {
				m_inSampleSize = Math.round((float) m_width / (float) p_reqWidth);
			}
		}
		return m_inSampleSize;
	}

	/**
	     This methods rotates the provided bitmap image with respect to
	    the provided degree.
	     * 
	     * @param p_bitmap is a bitmap image
	     * @param p_isClockwise is a boolean that tells that which direction 
	    we want to rotate the image.
	     * @param p_degree is a number or degree step by which image have to rotate.
	     * 
	     * @return rotated bitmap image if bitmap is valid otherwise null.
	     * 
	     * @throws CustomException is a throwable object	   
	     */
	public static Bitmap rotateImage(final Bitmap p_bitmap, final boolean p_isClockwise,
			final int p_degree) throws CustomException {

		Bitmap m_bmp = null;
		try {

			if (p_bitmap != null) {

				Matrix m_matrix = new Matrix();

				if (p_isClockwise) {
					m_matrix.preRotate(p_degree);
				} else {
					m_matrix.preRotate(-1 * p_degree);
				}

				m_bmp = Bitmap.createBitmap(p_bitmap, 0, 0, p_bitmap.getWidth(),
						p_bitmap.getHeight(), m_matrix, true);
			}
		} catch (Throwable t) {
			
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " error in rotateImage(Bitmap p_bitmap," +
					" boolean p_isClockwise, int p_degree) of imageHelper", t);
		}

		return m_bmp;
	}

	/**
	    This method is used to get You-Tube thumb of provided You-Tube ID.
	     * 
	     * @param p_youTubeId is a ID of a video whose thumb have to download.
	     * 
	     * @return thumb image if p_youTubeId is valid otherwise null.
	     * 
	     * @throws CustomException is a throwable object
	     */
	public static Bitmap getImageFromYouTubeID(final String p_youTubeId) throws CustomException {

		Bitmap m_bitmap = null;
		try {

			// A missing connection is reported as a CustomException carrying
			// NO_INTERNET_CONNECTION. That exception is then caught below and wrapped again.
			if (HttpConnection.isNetConnected()) {

				HttpURLConnection m_httpConnection = HttpConnection
						.getHttpUrlConnection("http://img.youtube.com/vi/" + p_youTubeId + "/0.jpg", null, false);

				// Only HTTP 200 is decoded; any other status becomes UNABLE_TO_CONNECT_SERVER. The
				// id is concatenated into the URL as given.
				if (m_httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Open a stream to connect.
					InputStream m_inStream = m_httpConnection.getInputStream();
					// This returns null if the response body is not a decodable image.
					m_bitmap = BitmapFactory.decodeStream(m_inStream);
				} else {
					throw new CustomException(AppConstant.UNABLE_TO_CONNECT_SERVER, ExceptionConstants.CUSTOM_ERROR_CODE);
				}

			} else {
				throw new CustomException(AppConstant.NO_INTERNET_CONNECTION, ExceptionConstants.CUSTOM_ERROR_CODE);
			}
		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in getImageFromYouTubeID(String p_youTubeId)", t);
		}

		return m_bitmap;
	}

	/**
	    Overlapping of images with some degree of tranparency
	    Purpose : For watermarking
	     * 
	     * @param p_imgView is a object of imageView
	     * @param p_firstImg is a first image 
	     * @param p_secImg is a secondimage which have to used to overlap
	    the firstimage
	     * @param p_alpha is a required alpha value.
	     * 
	     * @throws CustomException is a throwable object
	     */
	public void mergeBitMap(final ImageView p_imgView, final Bitmap p_firstImg, final Bitmap p_secImg,
			final int p_alpha) throws CustomException {
		try {

			// Layer order matters: index 0 is drawn first, underneath. Only the bottom image gets
			// p_alpha, which runs from 0 (invisible) to 255 (opaque), and the second image is
			// drawn opaque on top.
			Drawable[] m_drawableList = new Drawable[2];

			m_drawableList[0] = new BitmapDrawable(p_firstImg);
			m_drawableList[0].setAlpha(p_alpha);
			m_drawableList[1] = new BitmapDrawable(p_secImg);

			LayerDrawable m_drawable = new LayerDrawable(m_drawableList);
			p_imgView.setImageDrawable(m_drawable);

		} catch (Throwable t) {
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG +
					" Error in mergeBitMap(ImageView p_imgView," +
					"Bitmap p_firstImg,Bitmap p_secImg,int p_alpha)", t);
		}
	}

	/**
	    This method is used to get circular bitmap for the bitMao 
	    provided as argument.
	     * 
	     * @param p_bitMap is a Bitmap object
	     */
	public static Bitmap getCircleBitmap(Bitmap p_bitMap) {

		// The output always has the input's size and uses ARGB_8888 to hold transparency. A null
		// input throws NullPointerException, and nothing wraps it here.
		Bitmap m_output = Bitmap.createBitmap(p_bitMap.getWidth(), p_bitMap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas m_canvas = new Canvas(m_output);

		final Paint m_paint = new Paint();
		final Rect rect = new Rect(0, 0, p_bitMap.getWidth(), p_bitMap.getHeight());
		final RectF rectF = new RectF(rect);

		m_paint.setAntiAlias(true);
		m_paint.setDither(true);
		m_paint.setFilterBitmap(true);
		// This clears the new ARGB_8888 canvas to fully transparent, so the area outside the oval
		// stays see-through.
		m_canvas.drawARGB(0, 0, 0, 0);
		m_paint.setColor(0xffff0000);
		// The opaque oval serves only as a mask. Its colour never shows, because the bitmap drawn
		// next replaces it.
		m_canvas.drawOval(rectF, m_paint);

		m_paint.setColor(0xff0000ff);
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(4);
		// With SRC_IN, source pixels are kept only where the destination already has alpha, that
		// is inside the oval. This clips the bitmap to a circle or ellipse that matches its aspect
		// ratio.
		m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Source and destination rects are the same, so the image is drawn 1:1 without scaling.
		m_canvas.drawBitmap(p_bitMap, rect, rect, m_paint);

		return m_output;
	}

}
