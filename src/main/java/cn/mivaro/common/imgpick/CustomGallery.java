/*
 * One image, or an album cover when folderName is set; Serializable for Bundles.
 */
package cn.mivaro.common.imgpick;

import java.io.Serializable;

public class CustomGallery implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean isSeleted = false;
	
	public String sdcardPath;
	
	public String folderName;
}
