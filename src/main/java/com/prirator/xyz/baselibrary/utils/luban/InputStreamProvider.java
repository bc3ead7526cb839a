/*
 * Supplies an input stream to read, plus the path it names.
 */
package com.prirator.xyz.baselibrary.utils.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {

    InputStream open() throws IOException;

    String getPath();
}
