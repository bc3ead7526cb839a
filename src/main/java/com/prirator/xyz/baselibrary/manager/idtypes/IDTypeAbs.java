/*
 * Common view of a document type: its code and description.
 */
package com.prirator.xyz.baselibrary.manager.idtypes;

public interface IDTypeAbs {

    String getCode();

    String getDes();
}
