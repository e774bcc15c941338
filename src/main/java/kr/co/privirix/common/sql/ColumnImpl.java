package kr.co.privirix.common.sql;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kr.co.privirix.common.sql.util.RowSetUtility;

/**
 * A single named value with a java.sql.Types code. Names are stored upper case so row lookups can
 * ignore case.
 */
public class ColumnImpl implements Column {

	private int    type;
	private String name;
	private Object value;

	/**
	 * constructor.
	 */
	public ColumnImpl() {}

	/**
	 * constructor.
	 */
	public ColumnImpl( String name, Object value ) {
		this( name, value, java.sql.Types.VARCHAR );
	}

	/**
	 * constructor.
	 */
	public ColumnImpl( String name, Object value, int type ) {
		// A null name throws NullPointerException here.
		this.name = name.toUpperCase();
		this.value = value;
		this.type = type;
		check( this.value );
	}

	/**
	 * A null value forces Types.NULL, overriding the type given to the constructor. setObject does
	 * not repeat this check.
	 */
	private void check( Object obj ) {
		if(obj == null) type = java.sql.Types.NULL;
	}

	public void setType( int type ) { this.type = type; }
	public int getType() { return type;  }

	public String getName() { return name; }
	public void setName( String name ) { this.name = name.toUpperCase(); }

	/**
	 * 객체 Return.
	 * @return object
	 */
	public Object getObject() { return this.value; }
	/**
	 * 객체 설정.
	 * @param object 객체값
	 */
	public void setObject( Object object ) { this.value = object; }
	/**
	 * 값 NULL PLAG.
	 * @return boolean NULL = true, NOT NULL = false
	 */
	public boolean isNull() {
		if(this.value == null)
			return true;
		else
			return false;
	}

	/**
	 * 값 Return.
	 * @return String
	 */
	public String get() {
		// A null value becomes "", which every parsing getter below treats as unparsable.
		return this.value == null ? "" : String.valueOf(this.value);
	}

	/**
	 * 값을 통화화폐로 Return.
	 * @return String
	 */
	public String getCurrency() {
		return getCurrency("");
	}

	/**
	 * 값을 통화화폐로 Return.
	 * @return String
	 */
	public String getCurrency(String defaultValue) {
		// Non-numeric text, including the "" of a null value, returns defaultValue. The pattern
		// has no fraction digits, so 1234567.6 prints as 1,234,568 under comma grouping.
		try {
			double dbl = Double.parseDouble(get());
			DecimalFormat format =(DecimalFormat) NumberFormat.getCurrencyInstance();
			format.applyPattern("###,###,###,###");
			return format.format(dbl);
		} catch(NumberFormatException nfe) {
			return defaultValue;
		}
	}

	/**
	 * 값을 Boolean Type으로 Return.
	 * @return boolean 
	 */
	public boolean getBoolean() {
		// True only for "true" in any letter case; anything else, null included, is false.
		return Boolean.valueOf( get() ).booleanValue();
	}

	/**
	 * 값을 Integer Type으로 Return.
	 * @return int, 잘못된 형식이면 zero.
	 */
	public int getInt(){
		// Unparsable or out-of-range text yields 0, so 0 cannot tell a real zero from a bad value.
		int ret = 0;
		try {
			try { ret = Integer.parseInt(get()); } catch(NumberFormatException e) {}
		} catch(Throwable e) {}
		return ret;
	}

	/**
	 * 값을 Long Type으로 Return.
	 * @return long, 잘못된 형식이면 zero.
	 */
	public long getLong(){
		long ret = 0;
		try {
			try { ret = Long.parseLong(get()); } catch(NumberFormatException e) {}
		} catch(Throwable e) {}
		return ret;
	}

	/**
	 * 값을 Float Type으로 Return.
	 * @return float, 잘못된 형식이면 zero.
	 */
	public float getFloat() {
		float ret = 0;
		try {
			try { ret = Float.parseFloat(get()); } catch(NumberFormatException e) {}
		} catch(Throwable e) {}
		return ret;
	}

	/**
	 * 값을 Double Type으로 Return.
	 * @return double, 잘못된 형식이면 zero.
	 */
	public double getDouble() {
		double ret = 0;
		try {
			try { ret = Double.parseDouble(get()); } catch(NumberFormatException e) {}
		} catch(Throwable e) {}
		return ret;
	}

	/**
	 * 값을 Date Type으로 Return.
	 * @return Date
	 */
	public Date getDate() {
		// The value must be a java.util.Date or a subclass; any other type throws
		// ClassCastException.
		return this.value == null ? null : (Date)this.value;
	}

	/**
	 * 값을 형식화하여 Return.
	 * @return String
	 */
	public String getDate( String pattern) {
		if(getDate() != null) {
			// A new formatter per call, since SimpleDateFormat is not thread-safe.
			DateFormat formtter = new SimpleDateFormat( pattern, Locale.KOREA );
			return formtter.format( getDate() );
		} else
			return "";
	}
	
	/**
	 * Maps a type code to a class name; codes not listed return "String".
	 */
	public static String getType( int type ) {
		String ret = "String";
		switch( type ) {
			case java.sql.Types.VARCHAR  : ret = "java.lang.String"  ; break;
			case java.sql.Types.DECIMAL  : ret = "java.lang.Integer" ; break;
			case java.sql.Types.CLOB     : ret = "java.sql.Clob"     ; break;
			case java.sql.Types.BLOB     : ret = "java.sql.Blob"     ; break;
			case java.sql.Types.TIMESTAMP: ret = "java.sql.Date"     ; break;
		}
		return ret;
	}
	

	protected void finalize() throws Throwable {
		this.type = 0;
		this.name = null;
		this.value= null;
		super.finalize();
	}

	/**
	 * Object String으로 변환.
	 */
	public String toString() {
		return RowSetUtility.getColumn(this);
	}
}
