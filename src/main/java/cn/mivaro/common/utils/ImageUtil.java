/*
 * Works out display sizes that keep an image's aspect ratio, and shrinks photos into JPEGs of
 * about 100 KB in the folder given by Constants.Path.SUITCASE_PIC_PATH. getimage leads that path:
 * it reuses an earlier output, copies small files as they are, or decodes with a sample size and
 * hands the bitmap to compressImage. compressImage lowers JPEG quality step by step and writes the
 * file. The size helpers read only image bounds and all write to one shared static Display.
 */
package cn.mivaro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.mivaro.common.imgpick.Constants;

import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

	/**
	 * Each getDimen call replaces this field and also returns it, so a caller that holds an
	 * earlier result sees it unchanged, while the field shows only the latest call.
	 */
	public static Display display = null;

	/**
	 * Width and height in pixels.
	 */
	public static class Display {
		public int width;
		public int height;
	}

	public static Display getDimenAccordingWidth(Context con,
			String path, int padding) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics dm = con.getResources().getDisplayMetrics();

		display = new Display();
		display.width = dm.widthPixels - padding;
		// Keeps the aspect ratio. Example: a 1080 px screen and padding 40 give width 1040; a
		// 2000x1500 image then gives 1040*1500/2000 = 780. When the bounds can't be read, the
		// result is square.
		display.height = (options.outHeight != 0 && options.outWidth != 0) ? display.width
				* options.outHeight
				/ options.outWidth
				: display.width;
		return display;
	}

	/**
	 * 根据高度获取显示尺寸，再根据图片尺寸调整
	 * 
	 * @param con
	 * @param path
	 * @param dp
	 * @return
	 */
	public static Display getDimenAccordingHeight(Context con,
			String path, int max_height, int dp) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		display = new Display();
		// The context is not used. Height is max_height minus dp, and width follows the ratio:
		// with a height of 600 and an 800x1200 image, the width is 600*800/1200 = 400.
		display.height = max_height - dp;
		display.width = (options.outHeight != 0 && options.outWidth != 0) ? display.height
				* options.outWidth
				/ options.outHeight
				: display.height;
		return display;
	}

	public static Display getDimenAccordingWidth(Context con, int id,
			int padding) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Same calculation as the path overload, but the bounds come from a resource id.
		BitmapFactory.decodeResource(con.getResources(), id, options);
		DisplayMetrics dm = con.getResources().getDisplayMetrics();

		display = new Display();
		display.width = dm.widthPixels - padding;
		display.height = (options.outHeight != 0 && options.outWidth != 0) ? display.width
				* options.outHeight
				/ options.outWidth
				: display.width;

		return display;
	}

	/**
	 * 由路径压缩图片
	 * 
	 * @param image
	 * @return
	 */
	private static String compressImage(Bitmap image, String fileName) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Quality goes 100, 90, ... 30 in steps of 10, then 28, 26, 24, and stops at 24 even if
		// the data is still large. The size test uses integer KB, so it continues only from
		// 103,424 bytes up.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			if (options > 30) {
				options -= 10;// 每次都减少10
			} else if (options > 24) {
				options -= 2;// 每次都减少2
			} else {
				break;
			}
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}

		// Creates the output folder when missing, before the file is made.
		File suitcasePic = new File(Constants.Path.SUITCASE_PIC_PATH);
		if (!suitcasePic.exists()) {
			suitcasePic.mkdirs();
		}

		File outFile = null;
		try {
			outFile = new File(Constants.Path.SUITCASE_PIC_PATH
					+ "/"
					+ (StringUtils.isNull(fileName) ? System.currentTimeMillis()
							+ ".jpg" : fileName));
			outFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(outFile);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			// On a write error the result is an empty string, not null, and the bitmap is left
			// unrecycled.
			return "";
		}

		// 回收bitmap空间
		if (image != null && !image.isRecycled()) {
			// The bitmap passed in is recycled, so a caller must not use it after this returns.
			image.recycle();
		}
		System.gc();
		return outFile.getAbsolutePath();
	}

	/**
	 * 由路径压缩图片
	 * 
	 * @param path
	 *            完整的原始路径，例如"/sdcard/aa/bb.jpg"
	 * @return
	 */
	public static String getimage(String path) {
		// Returns null for a missing source. Otherwise it returns an existing compressed copy, a
		// copied small file, or a newly compressed one.
		File sourceFile = new File(path);
		if (!sourceFile.exists()) {
			return null;
		}
		// The output is named after the whole source path with '/' as '_', so sources with the same
		// file name in different folders map to different files. A source already in the compressed
		// folder keeps its own name, so it is found there as already compressed.
		String fileName = path.contains(Constants.Path.SUITCASE_PIC_PATH) ? sourceFile.getName()
				: path.replace('/', '_');
		File suitcasePicTemp = new File(Constants.Path.SUITCASE_PIC_PATH + "/"
				+ fileName);
		// 若压缩文件存在，不重新压缩
		if (suitcasePicTemp.exists()) {
			return suitcasePicTemp.getAbsolutePath();
		}
		// 文件小于100k，不重新压缩
		long fileSize = sourceFile.length();
		// Integer KB again, so any file under 103,424 bytes counts as small.
		if (fileSize / 1024 <= 100) {
			File suitcasePic = new File(Constants.Path.SUITCASE_PIC_PATH);
			if (!suitcasePic.exists()) {
				suitcasePic.mkdirs();
			}
			// 是压缩目录下的图片，不重新压缩
			if (path.contains(Constants.Path.SUITCASE_PIC_PATH)) {
				return path;
			}
			// 非压缩目录下的小图片，复制到压缩目录
			String targetPath = Constants.Path.SUITCASE_PIC_PATH + "/" + fileName;
			// The copy is not checked. The target path is returned even if the copy failed.
			FileUtils.copy(path, targetPath, false);
			return targetPath;
		}
		// 压缩大小
		int sampleSize = 1;
		Bitmap image = null;

		// 缩放图片,对大图片进行压缩加载
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 设置为true,只加载图片信息，不加载图片
		// 返回值为NULL
		image = BitmapFactory.decodeFile(path, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float maxHeight = 1280f;// 这里设置高度为1280f
		float maxWidth = 720f;// 这里设置宽度为720f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行
		// 计算即可
		for (int i = 0; i < 1; i++) {
			// Example: 3000x2000 is wider than it is tall and over 720 wide, so 3000/720 = 4.16
			// gives 4. A square image matches neither branch and keeps 1.
			if (w > h && w > maxWidth) {// 如果宽度大的话根据宽度固定大小缩放
				sampleSize = (int) (newOpts.outWidth / maxWidth);
			} else if (w < h && h > maxHeight) {// 如果高度高的话根据高度固定大小缩放
				sampleSize = (int) (newOpts.outHeight / maxHeight);
			}
			if (sampleSize <= 0) {
				sampleSize = 1;
			}
			newOpts.inSampleSize = sampleSize;
			// 必须先将图片回收，否则OOM问题
			if (image != null && !image.isRecycled()) {
				image.recycle();
			}
			// 再次加载图片
			System.gc();
			// A second decode with the sample size. A null result, meaning the file is unreadable,
			// returns null before compression.
			image = BitmapFactory.decodeFile(path, newOpts);
			if (image == null) {
				return null;
			}
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			// 这里压缩30%，把压缩后的数据存放到baos中
			image.compress(Bitmap.CompressFormat.JPEG, 30, bao);
			if (bao.toByteArray().length / 1024 > 100) {
				break;
			}
		}
		// The name worked out above is used, so the next call with this path finds the output and
		// skips compressing.
		return compressImage(image, fileName);
	}

	/**
	 * 缩放图片(根据屏幕分辨率)
	 * 
	 * @param imgPath
	 * @param context
	 * @return
	 */
	public static Bitmap scaleImgByScreen(String imgPath, Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = manager.getDefaultDisplay().getWidth();
		int screenHeight = manager.getDefaultDisplay().getHeight();

		// set options
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inJustDecodeBounds = true; // 只读取图片尺寸和类型信息，不加载到内存
		options.inInputShareable = true;
		options.inPurgeable = true;

		BitmapFactory.decodeFile(imgPath, options);
		// Ratio of pixel counts. Example: 4000x3000 against a 1080x1920 screen gives
		// 12,000,000/2,073,600 = 5, truncated. Images no larger than the screen keep 1.
		int scaleFromOrignal = (options.outHeight * options.outWidth)
				/ (screenWidth * screenHeight);

		if (scaleFromOrignal > 1) {// 如果像素太高，需要缩放
			options.inSampleSize = scaleFromOrignal;
		} else {
			options.inSampleSize = 1;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imgPath, options);
	}

	/**
	 * 为xml bounds
	 * 
	 * @param context
	 * @return
	 */
	public static Drawable getCompounDrawable(Context context, int id) {
		Drawable drawable = context.getResources().getDrawable(id);
		// New drawables have empty bounds, so they are set to the drawable's minimum size for code
		// that draws using its bounds as they are.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}
}
