/*
 * Reports whether an array holds an element whose equals() matches the object; a null or empty
 * array gives false.
 */
package com.belnotec.bggameSdk.bggame.utils;

public class Arrays {
	public static boolean contain(Object[] objArray, Object obj) {
		boolean contain = false;
		if (objArray != null && objArray.length != 0) {
			for (Object element : objArray) {
				if (element.equals(obj)) {
					contain = true;
					break;
				}
			}
		}
		return contain;
	}
}
