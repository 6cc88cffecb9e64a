/*
 * Holds a map from integer codes to exception classes, which starts empty.
 */
package com.belnotec.sdk.pay.inner.net;

import java.util.TreeMap;

public class ExceptionMapper {
	private TreeMap<Integer, Class<? extends Exception>> mapping;
	public ExceptionMapper(){
		mapping = new TreeMap<>();
		setMapping(null);
	}
	/**
	 * A null argument keeps the current map, so the constructor's call changes nothing; otherwise
	 * the old map is cleared and the given one is used.
	 */
	public void setMapping(TreeMap<Integer,Class<? extends Exception>> m){
		if(m != null) {
			mapping.clear();
			mapping = m;
		}
	}
}
