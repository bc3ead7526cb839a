/*
 * Appends text lines to log files under the app's external files directory, one file per
 * caller-given name and date. A single shared instance exists, and getInstence re-targets its path
 * on every call, so the most recent name applies to every holder until the next call.
 */
package com.prirator.xyz.manager;

import com.prirator.xyz.baselibrary.utils.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class XYZLocalLogManager {
	public static File basePath = new File(SysApplication.getInstance()
			.getExternalFilesDir(null), "logDir");

	private static XYZLocalLogManager logManager = new XYZLocalLogManager();
	private File logPath;

	private XYZLocalLogManager() {
	}

	private void initPath(String logXML) {
		if (!basePath.exists()) {
			// mkdir creates only the last directory level, and its result is not checked.
			basePath.mkdir();
		}
		// For the name "net", the file becomes "net_" followed by DateUtil's current date string,
		// so a new file starts whenever that string changes.
		logPath = new File(basePath, logXML + "_" + DateUtil.getCurDate());
	}

	public static XYZLocalLogManager getInstence(String logXML) {
		logManager.initPath(logXML);
		return logManager;
	}

	public void logEventToLocal(final String content) {
		try {
			// Opens the file in append mode and closes it after each line.
			FileWriter fw = new FileWriter(logPath, true);
			writeLine(fw, content);
			fw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeLine(FileWriter fileWriter, final String content) {
		try {
			fileWriter.write(content);
			fileWriter.append("\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
