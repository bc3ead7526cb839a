package cn.mivaro.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	/**
	 * Replaces any existing target, then copies in 1 KB chunks. If the source does not exist, the
	 * method returns before touching the target. The source is deleted for a move only if the copy
	 * raised no exception. All other failures are silent.
	 */
	public static void copy(String resFilePath, String toFilePath, boolean isMoveFlag){
		if(!new File(resFilePath).exists()){
			return;
		}
		File toFile = new File(toFilePath);
		FileOutputStream fileOutputStream = null;
		FileInputStream fileInputStream = null;
		try {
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
			fileOutputStream.close();
			fileInputStream.close();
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
	
}
