/*
 * An ArrayList meant for strings: add(String) stores through the inherited add, and getString
 * casts each element back to String on read.
 */
package kr.co.privirix.common.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @목적	: String 요소를 다루기 위한 ArrayList
 */
public class StringList extends ArrayList {

	//=======================================
	// 생성자
	//=======================================
	public StringList() {
		super();
	}

	public StringList(int initialCapacity) {
		super(initialCapacity);
	}

	public StringList(Collection c) {
		super(c);
	}

	//=======================================
	// Public Method
	//=======================================

	public void add(String str) {
		super.add(str);
	}

	public String getString(int index) {
		// Throws ClassCastException when the element was stored as a non-String through an
		// inherited method such as add(Object).
		return (String) super.get(index);
	}

}
