/*
 * File-system locations for the app, all under a suitcase folder on external storage.
 */
package cn.mivaro.common.imgpick;

import android.os.Environment;

public class Constants {
	
	public static final class Path {
		
		/**
		 * Evaluated once when the class loads, so later storage changes are not picked up;
		 * CustomGalleryActivity groups every image under this path into one bucket.
		 */
		public static final String SUITCASE_ABSOLUTE_PATH = Environment.getExternalStorageDirectory() + "/suitcase";
		
		public static final String RECORD_PATH = SUITCASE_ABSOLUTE_PATH + "/record.amr";
		
		public static final String INFOIMG_PATH = SUITCASE_ABSOLUTE_PATH + "/infoimg";
		
		public static final String STRATEGYIMG_PATH = SUITCASE_ABSOLUTE_PATH + "/strategyimg";
		
		/**
		 * A bare folder name, not a full path like the others.
		 */
		public static final String ACCOUNTPIC_FORLD_NAME = "accountimg";
		
		public static final String LOGIN_PATH = SUITCASE_ABSOLUTE_PATH + "/login";
		
		public static final String EXCEL_EXPORT_PATH = SUITCASE_ABSOLUTE_PATH + "/excel";
		
		public static final String EXCEL_EXPORT_FILENAME = EXCEL_EXPORT_PATH + "/account.xls";
		
		public static final String TRAVELBILL_PATH = SUITCASE_ABSOLUTE_PATH + "/travelbill";
		
		public static final String SUITCASE_PIC_PATH = SUITCASE_ABSOLUTE_PATH+"/pic";
		
	}
	

}
