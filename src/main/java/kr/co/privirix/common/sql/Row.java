package kr.co.privirix.common.sql;

import java.io.Serializable;
import java.util.Date;

/**
 * Database에 대한 Row 정보
 */
public interface Row extends Serializable {

	/**
	 * 새로운 인스턴스 Return.
	 * @return Colume
	 */
	public Column newColumn();

	/**
	 * Colume 정보 설정.
	 * @param key Column Name
	 * @param object Value
	 */
	public void addColumn( String key, Object object );

	/**
	 * ColumnImpl 설정.
	 * @param key Column Name
	 * @param object Value
	 * @param type
	 */
	public void addColumn( String key, Object object, int type );

	/**
	 * ColumnImpl Instance 설정.
	 * @param column
	 */
	public void addColumn( Column column );


	/**
	 * 내부 ColumnImpl 조회
	 * @return Column[]
	 */
	public Column[] getColumns();

	/**
	 * 내부 ColumnImpl 설정.
	 * @param column
	 */
	public void setColumns( Column[] column );

	/**
	 * 위치를 이용하여 Return.
	 * @param index Column Index
	 * @return Column
	 */
	public Column getColumn( int index );

	/**
	 * 위치를 이용하여 Return.
	 * @param index Column Index
	 * @param column Column Object
	 */
	public void setColumn( int index, Column column );


	/**
	 * 해당 index Column의 데이터가 null인지 판단.
	 * @param   index Column Index
	 * @return  boolean
	 */
	public boolean isNull( int index );

	/**
	 * 해당 index Column의 데이터를 boolean 타입으로 return
	 * @param   index Column Index
	 * @return  boolean
	 */
	public boolean getBoolean( int index );

	/**
	 * 해당 index Column의 데이터를 int 타입으로 return
	 * @param   index Column Index
	 * @return  int
	 */
	public int getInt( int index );

	/**
	 * 해당 index Column의 데이터를 long 타입으로 return
	 * @param   index Column Index
	 * @return  long
	 */
	public long getLong( int index );

	/**
	 * 해당 index Column의 데이터를 float 타입으로 return
	 * @param   index Column Index
	 * @return  float
	 */
	public float getFloat( int index );

	/**
	 * 해당 index Column의 데이터를 double 타입으로 return
	 * @param   index Column Index
	 * @return  double
	 */
	public double getDouble( int index );

	/**
	 * 해당 index Column의 데이터를 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String get( int index );

	/**
	 * 해당 index Column 데이터를 숫자 콤마(,)포멧을 사용하여 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String getCurrency( int index );

	/**
	 * 해당 index Column 데이터를 숫자 콤마(,)포멧을 사용하여 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String getCurrency( int index, String unit );

	/**
	 * 해당 index Column 데이터를 date format 을 사용하여 Date 타입으로 return
	 * @param   index Column Index
	 * @return  java.util.Date
	 */
	public Date getDate( int index );

	/**
	 * 해당 index Column의 데이터를 format 에 맞게 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String getDate( int index, String format );

	/**
	 * 해당 index Column 데이터를 Object 타입으로 return
	 * @param index Column Index
	 * @return Object
	 */
	public Object getObject( int index );

	/**
	 * 컬럼명을 이용하여 Return.<br>
	 * @param key Column Name
	 * @return Colume
	 */
	public Column getColumn( String key );

	/**
	 * 해당 key Column의 데이터가 null인지 판단.
	 * @param   key Column Key
	 * @return  boolean
	 */
	public boolean isNull( String key );

	/**
	 * 해당 key Column의 데이터를 boolean 타입으로 return
	 * @param   key Column Key
	 * @return  boolean
	 */
	public boolean getBoolean( String key );

	/**
	 * 해당 key Column의 데이터를 int 타입으로 return
	 * @param   key
	 * @return  int
	 */
	public int getInt( String key );

	/**
	 * 해당 key Column의 데이터를 long 타입으로 return
	 * @param   key Column Key
	 * @return  long
	 */
	public long getLong( String key );

	/**
	 * 해당 key Column의 데이터를 float 타입으로 return
	 * @param   key Column Key
	 * @return  float
	 */
	public float getFloat( String key );

	/**
	 * 해당 key Column의 데이터를 double 타입으로 return
	 * @param   key Column Key
	 * @return  double
	 */
	public double getDouble( String key );

	/**
	 * 해당 key Column의 데이터를 String 타입으로 return
	 * @param   key Column Key
	 * @return  String
	 */
	public String get( String key );

	/**
	 * 해당 key Column의 데이터를 숫자 콤마(,)포멧을 사용하여 String 타입으로 return
	 * @param   key Column Key
	 * @return  String
	 */
	public String getCurrency( String key );

	/**
	 * 해당 key Column 데이터를 숫자 콤마(,)포멧을 사용하여 String 타입으로 return
	 * @param   key Column Name
	 * @return  String
	 */
	public String getCurrency( String key, String Unit );

	/**
	 * 해당 key Column 데이터를 date format 을 사용하여 Date 타입으로 return
	 * @param   key Column Key
	 * @return  java.util.Date
	 */
	public Date getDate( String key );

	/**
	 * 해당 key Column 데이터를 format 에 맞게 String 타입으로 return
	 * @param   key Column Key
	 * @return  String
	 */
	public String getDate( String key, String formats );

	/**
	 * 해당 key Column 데이터를 Object 타입으로 return
	 * @param key Column Key
	 * @return Object
	 */
	public Object getObject( String key );

	/**
	 * size() return
	 * @return Row size
	 */
	public int size();

	/**
	 * 해당 Row값들 clear.
	 */
	public void clear();

}
