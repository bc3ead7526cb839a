/*
 * Plain holder of package name, version name and version code.
 */
package com.prirator.xyz.model;

/**
 * App版本信息
 */
public class AppInfo {

	public String packageName;
	
	public String appVersonName;
	
	public int appVersonCode;

}
