/*
 * Typed null markers. Each shared constant carries a java.sql.Types code, which getType returns,
 * and toString maps that code back to a label, reporting any unmatched code as NULL.
 */
package kr.co.privirix.common.sql.util;

import java.sql.Types;

public class NullObject{
	public static final NullObject NULL     = new NullObject(Types.NULL);
	public static final NullObject DATE     = new NullObject(Types.DATE);
	public static final NullObject STRING   = new NullObject(Types.VARCHAR);
	public static final NullObject NUMERIC  = new NullObject(Types.NUMERIC);
	
	private int type;

	/**
	 * Both constructors are private, so instances come only from the constants above.
	 */
	private NullObject() { this(Types.NULL); }
	private NullObject(int type) { this.type = type; }
	
	public int getType() { return type; } 
	
	public String toString() {
		String value = "NULL";
		if(this.type == Types.VARCHAR)
			value = "STRING";
		else if(this.type == Types.NUMERIC)
			value = "NUMERIC";
		else if(this.type == Types.DATE)
			value = "DATE";
		else 
			value = "NULL";

		return value;
	}
}
