package com.prirator.xyz.util;

import android.content.Context;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.manager.SysApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uses the application context taken when the class loads, so SysApplication.getInstance() must
 * already return it by then.
 */
public class AssertUtil {

	private static Context context = SysApplication.getInstance();

	/**
	 * @param fileName
	 * @return
	 * @describe 获取assert目录下的文件的字符串数据
	 */
	public static String getString(String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			// Returns "" on IOException, so a missing asset and an empty one look the same.
			return StringUtils.inputStream2String(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * @param fileName
	 * @param content
	 * @describe 以覆盖的形式写入内容
	 */
	public static void cover(String fileName, String content) {
		try {
			FileOutputStream os = context.getAssets().openFd(fileName).createOutputStream();
			os.write(content.getBytes());
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param fileName
	 * @param content
	 * @describe 以追加的形式写入内容
	 */
	public static void appen(String fileName, String content) {
		try {
			// The existing text is read before the output stream is opened.
			String str = getString(fileName);
			FileOutputStream os = context.getAssets().openFd(fileName).createOutputStream();
			// New content goes after the old. Existing "b" plus content "a" writes "ba".
			str = str + content;
			os.write(str.getBytes());
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
