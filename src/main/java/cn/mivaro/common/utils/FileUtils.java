/*
 * Copies, moves and reads files with plain streams or a file channel, and turns a file into a byte
 * array or single-line Base64 text. getPath turns a Uri into a local path, and when no path can be
 * found it copies the content into the app cache. Failures end in a silent return, a printed stack
 * trace or a null result, never in a thrown exception.
 */
package cn.mivaro.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtils {
	
	/**
	 * Copies in 1 KB chunks, and with isMoveFlag deletes the source afterwards. If the source does
	 * not exist the method returns at once and leaves the target untouched.
	 */
	public static void copy(String resFilePath, String toFilePath, boolean isMoveFlag){
		if(!new File(resFilePath).exists()){
			return;
		}
		File toFile = new File(toFilePath);
		FileOutputStream fileOutputStream = null;
		FileInputStream fileInputStream = null;
		try {
			// An existing target is deleted and recreated, so it is overwritten, never appended
			// to.
			if(toFile.exists()) toFile.delete();
			toFile.createNewFile();
			fileOutputStream = new FileOutputStream(toFile);
			fileInputStream = new FileInputStream(resFilePath);
			byte[] buffer = new byte[1024];  
			int length;
			while((length = fileInputStream.read(buffer)) !=-1 ){
				fileOutputStream.write(buffer, 0, length);
			}
			fileOutputStream.flush();
			// Both streams are closed before a move deletes the source. The finally block closes
			// them a second time, which has no effect on a stream that is already closed.
			fileOutputStream.close();
			fileInputStream.close();
			// Reached only after every read and write has succeeded, so a copy that fails never
			// deletes the source.
			if(isMoveFlag){
				new File(resFilePath).delete();
			}
		} catch (Exception e) {
		}finally{
			if(null != fileOutputStream)
				try {
					fileOutputStream.close();
				} catch (IOException itemIE) {
					itemIE.printStackTrace();
				}
			if(null != fileInputStream)
				try {
					fileInputStream.close();
				} catch (IOException itemIE) {
					itemIE.printStackTrace();
				}
		}
	}


    /**
     * 读出文件的全部字节，读不了时为null
     */
    public static byte[] fileToByte(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件内容的base64，读不了时为null
     */
    public static String fileToBase64(File file) {
        // NO_WRAP keeps the Base64 text on one line with no newline characters. A null from
        // fileToByte is passed on as null.
        byte[] bytes = fileToByte(file);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 用文件通道复制 source 到 target
     */
    public static void fileChannelCopy(File source, File target) {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            FileChannel inChannel = in.getChannel();
            // Opening the output stream creates or truncates the target. Bytes then move channel
            // to channel, starting at position 0 and covering the source's full size.
            inChannel.transferTo(0, inChannel.size(), out.getChannel());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * uri 对应的文件路径：file uri 直接取路径，content uri 先查媒体库的路径，查不到时复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds a filesystem path, so no lookup is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Any failure of the query, such as a provider with no _data column, is caught below, so
        // the copy fallback runs.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            // 没有 _data 列，下面复制
        }
        // Each call that reaches this point writes a new cache file named after the current time
        // in milliseconds. This method does not delete it.
        File copy = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null. In that case null is returned before anything is
            // read.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
