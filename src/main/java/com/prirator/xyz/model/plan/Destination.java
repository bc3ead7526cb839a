/*
 * Value type for a travel destination as a code and name pair. It turns "code:name" strings into
 * objects and turns objects back into code-only strings.
 */
package com.prirator.xyz.model.plan;

import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 出行信息的type
 */
public class Destination implements Serializable {

	private static final long serialVersionUID = 1L;
	private String			name;
	private String			code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public int hashCode() {
		// The hash is the sum of the name and code hashes, so both fields must be non-null, as
		// equals also requires.
		return name.hashCode() + code.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Destination) {
			return this.name.equals(((Destination) o).name) && this.code.equals(((Destination) o).code);
		} else {
			return false;
		}
	}

	/**
	 * Entries that do not split as code, colon, name are dropped silently, and input order is
	 * kept. For example, "JP:Japan" gives code "JP" and name "Japan", because the first field
	 * stops at the first colon and the last field takes the rest.
	 */
	public static ArrayList<Destination> parseDestinations(List<String> destis) {
		ArrayList<Destination> ret = new ArrayList<Destination>();
		if (XYZUtils.isEmpty(destis))
			return ret;
		for (String dist : destis) {
			MessageFormat msg = new MessageFormat("{0}:{1}");
			Object[] arrays = msg.parse(dist, new ParsePosition(0));
			// parse returns null when the entry doesn't match "code:name"
			if (arrays != null && arrays.length == 2) {
				Destination destination = new Destination();
				destination.setCode(String.valueOf(arrays[0]));
				destination.setName(String.valueOf(arrays[1]));
				ret.add(destination);
			}
		}
		return ret;
	}

	/**
	 * Only codes are written out, so feeding the result back through parseDestinations gives
	 * nothing, because the strings have no colon.
	 */
	public static ArrayList<String> formatDestinations(ArrayList<Destination> destis) {
		ArrayList<String> ret = new ArrayList<String>();
		if (XYZUtils.isEmpty(destis))
			return ret;
		for (Destination dist : destis) {
			ret.add(dist.getCode());
		}
		return ret;
	}
}
