/*
 * Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan), which no registry here serves: the
 * options of a scan (the app passes none).
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
}
