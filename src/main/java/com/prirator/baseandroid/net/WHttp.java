/*
 * Base class for one kind of HTTP call: a subclass supplies the result type and overrides
 * whichever callbacks it needs. get and post set that type on the shared Builder, which starts a
 * new Executer whose outcome comes back through these callback methods.
 */
package com.prirator.baseandroid.net;

import com.prirator.baseandroid.net.params.Result;
import com.prirator.baseandroid.net.params.Url;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public abstract class WHttp<T extends Result> implements Callback<T> {

	public static final int SUCESS = 0;

	public static final int FAILURE = -1;

	/**
	 * Holds extra values a subclass can keep between starting a request and handling its
	 * callbacks.
	 */
	private HashMap<String, Object> dataMap = new HashMap<String, Object>(3);

	private Builder<T> httpBuilder = new Builder<T>(this);

	public abstract Class<T> getType();

	public WHttp() {

	}

	public final void put(String key, Object data) {
		dataMap.put(key, data);
	}

	protected final String getString(String key) {
		// A missing key gives the text "null", not a null reference.
		return String.valueOf(dataMap.get(key));
	}

	public final void get(Url url) {
		// The type is set again before each request, so getType is read each time.
		httpBuilder.setClass(this.getType());
		httpBuilder.get(url);
	}

	public final void post(Url url) {
		httpBuilder.setClass(this.getType());
		httpBuilder.post(url);
	}

	@Override
	public void onSuccess(T result) {
	}

	@Override
	public void onFailure(T result) {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onComplete() {
	}

	private static byte[] getBytes(String filePath) {
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}
}
