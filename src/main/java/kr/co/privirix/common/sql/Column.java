/*
 * Declares one named, typed column value of a row, with readers that turn the held object into
 * text, a number, a boolean, a date or comma-grouped currency text; ColumnImpl implements it by
 * parsing the string form.
 */
package kr.co.privirix.common.sql;

import java.io.Serializable;
import java.util.Date;

/**
 * Colume 정보
 */
public interface Column extends Serializable {

	public int getType();
	public void setType(int type);
	
	public String getName();
	public void setName(String name);

	public Object getObject();
	public void setObject(Object obj);

	public boolean isNull();

	public String get();
	public String getCurrency();
	public String getCurrency(String temp);
	
	public int     getInt();
	public long	   getLong();
	public float   getFloat();
	public double  getDouble();
	public boolean getBoolean();
	public String  getDate(String format);
	public Date    getDate();

}
