/*
 * Loads bitmaps from resource ids or file paths, scales them down while decoding, caches them and
 * puts them on ImageViews or View backgrounds. One instance, created on the main thread, owns
 * three caches: an LRU bitmap cache limited by bytes, an LRU drawable cache, and an unbounded
 * HashMap for bitmaps the caller marks as fixed. Every display method follows the same order: look
 * in the chosen cache, decode on a miss, store the result, then show it. Resource ids are cached
 * under their decimal string, and files under their path.
 */
package cn.mivaro.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.util.HashMap;

public class ImageManager {

	/** 图片集合下载类 */
	public LruCache<String, Bitmap> mMemoryCache;
	/** 图片集合下载类 */
	public LruCache<String, Drawable> mMemoryDrawableCache;
	/** 不考虑内存的图片集合下载类 */
	public HashMap<String, Bitmap> mMemoryCache_Fixed;

	/** context */
	private Context context;
	
	/** ImageManager */
	private static ImageManager imageManager;

	/**
	 * 返回一个bitmap管理类
	 * 
	 * @param context
	 * @return imagemanager
	 */
	public static ImageManager from(Context context) {
		// Allowing creation only on the main thread means the unsynchronized null check below
		// never runs on two threads at once.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException(
					"Cannot instantiate outside UI thread.");
		}

		if (imageManager == null) {
			// The application context is kept, so the singleton never holds on to an Activity.
			imageManager = new ImageManager(context.getApplicationContext());
		}
		return imageManager;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private ImageManager(Context context) {
		this.context = context;

		// Use 1/8th of the memory class (capped at 32 MB) for this memory cache.
		final int memClass = ((ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE)).getMemoryClass();

		// Example: a memory class of 64 MB is capped at 32 MB, which gives 32*1024*1024/8 =
		// 4,194,304 bytes. A memory class of 16 MB gives 2 MB.
		final int cacheSize = 1024 * 1024 * (memClass > 32 ? 32 : memClass) / 8;// 单位字节

		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

			// Each bitmap is weighed by its pixel bytes (row bytes times height), so the limit
			// above counts bytes, not entries.
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size is measured in bytes rather than
				// number of items.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		// Without a sizeOf override every drawable weighs 1, so this limit is a number of entries.
		// With a 4 MB cacheSize it is 1,048,576 drawables.
		mMemoryDrawableCache = new LruCache<String, Drawable>(cacheSize / 4);

		// The fixed map never evicts. Its bitmaps stay until clearBitmapCache recycles them.
		mMemoryCache_Fixed = new HashMap<String, Bitmap>();
	}

	/**
	 * 设置imageview的图片
	 * @param imageView
	 * @param id
	 * @param isFixed
	 */
	public void displayImage(ImageView imageView, int id, boolean isFixed) {
		if (imageView == null)
			return;

		Bitmap bitmap;

		if (isFixed) {
			bitmap = mMemoryCache_Fixed.get(String.valueOf(id));
		} else {
			bitmap = mMemoryCache.get(String.valueOf(id));
		}

		// 如果缓存中存在，则直接赋给imageview
		if (bitmap != null) {
			// Every caller in this class passes false, so the image is always set straight away
			// with no fade.
			setImageBitmap(imageView, bitmap, false);
			return;
		}

		// 如果缓存中不存在，则从资源中读取
		bitmap = getBitmapByResource(id);

		// 保存在集合中，方便下次调用
		if (isFixed) {
			// The fixed map also stores a null result. A null entry reads as a miss, so the
			// resource is decoded again the next time.
			mMemoryCache_Fixed.put(String.valueOf(id), bitmap);
		} else if (bitmap != null) {
			mMemoryCache.put(String.valueOf(id), bitmap);
		}

		setImageBitmap(imageView, bitmap, false);
	}
	
	public Drawable getDrawable(int id) {
		
		// Drawables are cached separately from bitmaps and keyed by the id string.
		Drawable drawable = mMemoryDrawableCache.get(String.valueOf(id));
		if(null == drawable){
			drawable = context.getResources().getDrawable(id);
			mMemoryDrawableCache.put(String.valueOf(id), drawable);
		}

		return drawable;
	}

	/**
	 * 设置imageview的图片
	 * @param imageView
	 * @param path
	 * @param isFixed
	 */
	public void displayImage(ImageView imageView, String path, boolean isFixed) {

		if (imageView == null)
			return;

		Bitmap bitmap;

		if (isFixed) {
			bitmap = mMemoryCache_Fixed.get(path);
		} else {
			bitmap = mMemoryCache.get(path);
		}

		// 如果缓存中存在，则直接赋给imageview
		if (bitmap != null) {
			setImageBitmap(imageView, bitmap, false);
			return;
		}

		// 如果缓存中不存在，则从文件中读取
		bitmap = getBitmapByLocalFile(path);

		// When decoding fails, nothing is cached and the view keeps whatever image it already
		// showed.
		if (path != null && bitmap != null) {
			// 保存在集合中，方便下次调用
			if (isFixed) {
				mMemoryCache_Fixed.put(path, bitmap);
			} else {
				mMemoryCache.put(path, bitmap);
			}
			setImageBitmap(imageView, bitmap, false);
		}
	}

	/**
	 * 设置imageview的图片
	 * @param imageView
	 * @param path
	 * @param isFixed
	 */
	public void displayAutoImage(ImageView imageView, String path, boolean isFixed, int showCount) {

		if (imageView == null)
			return;

		Bitmap bitmap;

		if (isFixed) {
			bitmap = mMemoryCache_Fixed.get(path);
		} else {
			bitmap = mMemoryCache.get(path);
		}

		// 如果缓存中存在，则直接赋给imageview
		if (bitmap != null) {
			setImageBitmap(imageView, bitmap, false);
			return;
		}

		// 如果缓存中不存在，则从文件中读取
		bitmap = getAutoBitmapByLocalFile(path, showCount);

		if (path != null && bitmap != null) {
			// 保存在集合中，方便下次调用
			if (isFixed) {
				mMemoryCache_Fixed.put(path, bitmap);
			} else {
				mMemoryCache.put(path, bitmap);
			}
			setImageBitmap(imageView, bitmap, false);
		}
	}
	
	/**
	 * 设置View的背景图片
	 * @param v
	 * @param id
	 * @param isFixed
	 */
	public void setBackground(View v, int id, boolean isFixed) {
		if (v == null)
			return;

		Bitmap bitmap;

		if (isFixed) {
			bitmap = mMemoryCache_Fixed.get(String.valueOf(id));
		} else {
			bitmap = mMemoryCache.get(String.valueOf(id));
		}

		// 如果缓存中存在，则直接赋给View
		if (bitmap != null) {
			setBackgroud(v, bitmap);
			return;
		}

		// 如果缓存中不存在，则从资源中读取
		bitmap = getBitmapByResource(id);

		// 保存在集合中，方便下次调用
		if (isFixed) {
			mMemoryCache_Fixed.put(String.valueOf(id), bitmap);
		} else if (bitmap != null) {
			mMemoryCache.put(String.valueOf(id), bitmap);
		}

		// A null bitmap is still wrapped and set, so a resource that fails to decode gives an
		// empty background.
		setBackgroud(v, bitmap);
	}

	/**
	 * 设置View的图片
	 * @param v
	 * @param path
	 * @param isFixed
	 */
	public void setBackground(View v, String path, boolean isFixed) {
		if (v == null)
			return;

		Bitmap bitmap;

		if (isFixed) {
			bitmap = mMemoryCache_Fixed.get(path);
		} else {
			bitmap = mMemoryCache.get(path);
		}

		// 如果缓存中存在，则直接赋给View
		if (bitmap != null) {
			setBackgroud(v, bitmap);
			return;
		}

		// 如果缓存中不存在，则从文件中读取
		bitmap = getBitmapByLocalFile(path);

		// As in displayImage, a failed decode leaves the current background in place.
		if (path != null && bitmap != null) {
			// 保存在集合中，方便下次调用
			if (isFixed) {
				mMemoryCache_Fixed.put(path, bitmap);
			} else {
				mMemoryCache.put(path, bitmap);
			}

			setBackgroud(v, bitmap);
		}
	}

	/**
	 * 设置ImageView的图片。 isFadeIn为false则直接Bitmap，反之则有逐渐显示的效果。
	 * 
	 * @param imageView
	 * @param bitmap
	 * @param isFadeIn
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap,
			boolean isFadeIn) {

		if (isFadeIn) {
			int colorBg = Resources.getSystem()
					.getColor(android.R.color.transparent);
			// Cross-fades from a transparent layer to the bitmap over 300 ms.
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(colorBg),
					new BitmapDrawable(context.getResources(), bitmap) });
			td.setCrossFadeEnabled(true);
			imageView.setImageDrawable(td);
			td.startTransition(300);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 设置背景的图片
	 * @param view
	 * @param bitmap
	 */
	private void setBackgroud(View view, Bitmap bitmap) {
		view.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				bitmap));
	}

	/**
	 * 通过图片ID获取Bitmap
	 * 
	 * @param id
	 * @return bitmap
	 */
	public Bitmap getBitmapByResource(int id) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = 1;
		// The first decode only fills outWidth and outHeight. The second decode, below, actually
		// loads the pixels.
		options.inJustDecodeBounds = true; // 只读取图片尺寸和类型信息，不加载到内存

		BitmapFactory.decodeResource(context.getResources(), id, options);

		// Sample size is four bytes per pixel divided by 2,000,000. Example: 1000x1000 gives
		// 4,000,000/2,000,000 = 2. Small images give 0, which BitmapFactory treats as 1. The
		// decoder rounds the value down to a power of two.
		options.inSampleSize = options.outHeight * options.outWidth * 4
				/ 2000000;

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), id, options);
	}

	/**
	 * 通过文件路径获取Bitmap
	 * 
	 * @param path
	 * @return bitmap
	 */
	public Bitmap getBitmapByLocalFile(String path) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = 1;
		options.inJustDecodeBounds = true; // 只读取图片尺寸和类型信息，不加载到内存

		BitmapFactory.decodeFile(path, options);

		// Uses the same pixel-count formula as getBitmapByResource, applied to a file.
		options.inSampleSize = options.outHeight * options.outWidth * 4
				/ 2000000;

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 通过文件路径获取Bitmap
	 * 
	 * @param path
	 * @return bitmap
	 */
	public Bitmap getAutoBitmapByLocalFile(String path) {
		
		return getAutoBitmapByLocalFile(path, 1);
	}
	
	/**
	 * 通过文件路径获取Bitmap
	 * 
	 * @param path
	 * @return bitmap
	 */
	public Bitmap getAutoBitmapByLocalFile(String path, int showCount) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = 1;
		options.inJustDecodeBounds = true; // 只读取图片尺寸和类型信息，不加载到内存

		BitmapFactory.decodeFile(path, options);

		// The sample size comes from the image width compared with the screen width share, not
		// from the height.
		options.inSampleSize = getSampleSize(options.outWidth, showCount);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
	
	/**
	 * 获得缩放因子：大于宽度比例的最小的2的幂
	 * 
	 * @param picWidth
	 * @return
	 */
	private int getSampleSize(int picWidth, int showCount) {
		// Ratio of image width to the width of one of showCount equal slots across the screen,
		// rounded.
		int widthRatio = Math.round((float) picWidth
				/ (context.getResources().getDisplayMetrics().widthPixels / showCount));
		int sampleSize = 1;
		if (widthRatio > 0) {
			boolean valueFlag = false;
			// Finds the smallest power of two that is at least widthRatio. Example: screen 1080
			// and showCount 2 give slots of 540. An image 2000 wide gives round(3.70) = 4. The
			// pairs (a,b) tried are (0,1), (1,2) and (2,4), and 4 falls in (2,4], so the result is
			// 4. A ratio of 1 matches (0,1] and gives 1.
			for (int i = -1, k = 0; !valueFlag; i++, k++) {
				int a = power(2, i);// 最低
				int b = power(2, k);// 最高
				if (widthRatio > a && widthRatio <= b) {
					sampleSize = b >= 1 ? b : 1;
					valueFlag = true;
				}
			}
		}

		return sampleSize;
	}
	
	/**
	 * 求 x 的 n 次方，n 为负数时返回 0
	 * 
	 * @param x
	 * @param n
	 * @return
	 */
	private int power(int x, int n) {
		// A negative exponent gives 0, so the first pair's lower bound is 0 and a ratio of 1 still
		// matches.
		if (n < 0)
			return 0;
		return (int) Math.pow(x, n);
	}

	/**
	 * 通过文件路径获取Bitmap
	 * 
	 * @param path
	 * @return bitmap
	 */
	public Bitmap getBitmapByPicFiles(String path) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// set options
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inJustDecodeBounds = true; // 只读取图片尺寸和类型信息，不加载到内存

		BitmapFactory.decodeFile(path, options);

		// Scales by width alone. Example: a width of 3000 on a 1080-wide screen gives 3000/1080 =
		// 2. Images narrower than the screen keep a sample size of 1.
		int powerWidth = options.outWidth / width;
		if (powerWidth >= 1) {
			options.inSampleSize = powerWidth;
		}

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public void clearBitmapCache() {
		// Evicting LRU entries only drops the cache's references. Those bitmaps are not recycled
		// here.
		mMemoryCache.evictAll();
		mMemoryDrawableCache.evictAll();
		// manually recycle the bitmaps held in the HashMap
		for (Bitmap b : mMemoryCache_Fixed.values()) {
			if (b != null) {
				// Fixed bitmaps are recycled, so no view may still be showing one of them after
				// this call.
				b.recycle();
			}
		}
		mMemoryCache_Fixed.clear();
	}

}
