package kr.co.privirix.common.sql;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.privirix.common.sql.util.RowSetUtility;

/**
 * Keeps columns in insertion order in list and indexes them by upper-case name in map; both must
 * change together.
 */
public class RowImpl implements Row {

	private List list;
	private Map  map;

	/**
	 * constructor.
	 */
	public RowImpl() {
		this( 5 );
	}

	/**
	 * constructor.
	 * @param size Initial Size
	 */
	public RowImpl( int size ) {
		// Non-positive sizes fall back to 5 as the initial capacity; the row still grows past it.
		if(size <= 0) size = 5;
		this.list = new ArrayList( size );
		this.map  = new HashMap( size );
	}
	
	public Column newColumn() { return new ColumnImpl(); } 

	/**
	 * Colume 정보 설정.
	 * @param key Column Name
	 * @param object Value
	 */
	public void addColumn( String key, Object object ) {
		addColumn( key, object, java.sql.Types.VARCHAR );
	}

	/**
	 * ColumnImpl 설정.
	 * @param key Column Name
	 * @param object Value
	 * @param type
	 */
	public void addColumn( String key, Object object, int type ) {
		addColumn( new ColumnImpl( key, object, type ) );
	}

	/**
	 * ColumnImpl Instance 설정.
	 * @param column
	 */
	public void addColumn( Column column ) {
		// Duplicate names are all kept in list, but map holds the last one added, so lookup by
		// name returns the latest.
		this.list.add( column );
		this.map.put( column.getName(), column );
	}


	/**
	 * 내부 ColumnImpl 설정.
	 * @param column[]
	 */
	public void setColumns( Column[] column ) {
		// Checked before clear() so a null array leaves the current columns untouched. A null
		// element throws partway, leaving only the earlier columns.
		if(column == null) throw new IllegalArgumentException( "column values are null" );
		clear(); // clear
		for( int i = 0, n = column.length; i < n; i++ ) {
			this.list.add( column[i] );
			this.map.put( column[i].getName(), column[i] );
		}
	}

	/**
	 * 내부 ColumnImpl 조회.
	 * @return Column[]
	 */
	public Column[] getColumns() {
		Column[] columns = null;
		// list is null only after finalize.
		if(this.list == null) columns = new Column[0];
		else
			columns = (Column[])this.list.toArray( new Column[this.list.size()] );
		return columns;
	}

	/**
	 * index 에 해당하는 Column Return
	 * @param   index Column Index
	 * @return  Column
	 */
	public Column getColumn( int index ) {
		// Only the upper bound is checked here; a negative index is rejected by ArrayList.get with
		// its own message.
		if(index >= this.list.size()) {
			throw new IndexOutOfBoundsException( new StringBuffer( "position = " )
				.append( index ).append( ", column count = " )
				.append( this.list.size() ).toString() );
		}
		return (Column)this.list.get( index );
	}

	/**
	 * 위치를 이용하여 Return.
	 * @param index Column Index
	 * @param column Column Object
	 */
	public void setColumn( int index, Column column ) {
		// Same upper bound check as getColumn. The column must not be null, because its name is
		// read to update map.
		if(index >= this.list.size()) {
			throw new IndexOutOfBoundsException( new StringBuffer( "position = " )
				.append( index ).append( ", column count = " )
				.append( this.list.size() ).toString() );
		}
		Column old = (Column)this.list.set( index, column );
		// The replaced column's name is unmapped unless it maps another column.
		if(this.map.get( old.getName() ) == old) this.map.remove( old.getName() );
		this.map.put( column.getName(), column );
	}

	/**
	 * 해당 컬러의 데이터가 null인지 판단.
	 * @param   index Column Index
	 * @return  boolean
	 */
	public boolean isNull( int index ) {
		return getColumn( index ).isNull();
	}

	/**
	 * index 에 해당하는 데이터를 boolean 타입으로 return
	 * @param   index Column Index
	 * @return  boolean
	 */
	public boolean getBoolean( int index ) {
		return getColumn( index ).getBoolean();
	}

	/**
	 * index 에 해당하는 데이터를 int 타입으로 return
	 * @param   index Column Index
	 * @return  int
	 */
	public int getInt( int index ) {
		return getColumn( index ).getInt();
	}

	/**
	 * index 에 해당하는 데이터를 long 타입으로 return
	 * @param   index Column Index
	 * @return  long
	 */
	public long getLong( int index ) {
		return getColumn( index ).getLong();
	}

	/**
	 * index 에 해당하는 데이터를 float 타입으로 return
	 * @param   index Column Index
	 * @return  float
	 */
	public float getFloat( int index ) {
		return getColumn( index ).getFloat();
	}

	/**
	 * index 에 해당하는 데이터를 double 타입으로 return
	 * @param   index Column Index
	 * @return  double
	 */
	public double getDouble( int index ) {
		return getColumn( index ).getDouble();
	}

	/**
	 * index 에 해당하는 데이터를 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String get( int index ) {
		return getColumn( index ).get();
	}

	/**
	 * index 에 해당하는 데이터를 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String getCurrency( int index ) {
		return getColumn( index ).getCurrency();
	}

	/**
	 * index 에 해당하는 데이터를 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String getCurrency( int index, String Unit ) {
		return getColumn( index ).getCurrency( Unit );
	}

	/**
	 * index 에 해당하는 데이터를 Date 타입으로 return
	 * @param   index Column Index
	 * @return  Date
	 */
	public Date getDate( int index ) {
		return getColumn( index ).getDate();
	}

	/**
	 * index 에 해당하는 데이터를 format() 적용후 String 타입으로 return
	 * @param   index Column Index
	 * @return  String
	 */
	public String getDate( int index, String format ) {
		return getColumn( index ).getDate( format );
	}

	/**
	 * index 에 해당하는 데이터를 Object 타입으로 return
	 * @param index Column Index
	 * @return Object
	 */
	public Object getObject( int index ) {
		return getColumn( index ).getObject();
	}

	/**
	 * key 에 해당하는 ColumnImpl Return.<br>
	 * keys are case insenstive
	 * @param key
	 * @return Column
	 */
	public Column getColumn( String key ) {
		// The key is upper-cased, so this finds only columns stored under upper-case names, as
		// ColumnImpl stores them. A null key throws NullPointerException.
		if(this.map.containsKey( key.toUpperCase() ))
			return (Column)this.map.get( key.toUpperCase() );
		// An unknown name yields a fresh empty column, never null: isNull() is true, get() returns
		// "" and numeric getters return 0. That column is not added to the row.
		return newColumn();
	}

	/**
	 * key 에 해당하는 데이터가 null인지 판단.
	 * @param   key Column name
	 * @return  boolean
	 */
	public boolean isNull( String key ) {
		return getColumn( key ).isNull();
	}

	/**
	 * key 에 해당하는 데이터를 boolean 타입으로 return
	 * @param   key Column name
	 * @return  boolean
	 */
	public boolean getBoolean( String key ) {
		return getColumn( key ).getBoolean();
	}

	/**
	 * key 에 해당하는 데이터를 int 타입으로 return
	 * @param   key Column name
	 * @return  int
	 */
	public int getInt( String key ) {
		return getColumn( key ).getInt();
	}

	/**
	 * key 에 해당하는 데이터를 long 타입으로 return
	 * @param   key Column name
	 * @return  long
	 */
	public long getLong( String key ) {
		return getColumn( key ).getLong();
	}

	/**
	 * key 에 해당하는 데이터를 float 타입으로 return
	 * @param   key Column name
	 * @return  float
	 */
	public float getFloat( String key ) {
		return getColumn( key ).getFloat();
	}

	/**
	 * key 에 해당하는 데이터를 double 타입으로 return
	 * @param   key Column name
	 * @return  double
	 */
	public double getDouble( String key ) {
		return getColumn( key ).getDouble();
	}

	/**
	 * key 에 해당하는 데이터를 String 타입으로 return
	 * @param   key Column name
	 * @return  String
	 */
	public String get( String key ) {
		return getColumn( key ).get();
	}

	/**
	 * key 에 해당하는 데이터를 String 타입으로 return
	 * @param   key Column name
	 * @return  String
	 */
	public String getCurrency( String key ) {
		return getColumn( key ).getCurrency();
	}

	/**
	 * key 에 해당하는 데이터를 String 타입으로 return
	 * @param   key Column name
	 * @return  String
	 */
	public String getCurrency( String key, String Unit ) {
		return getColumn( key ).getCurrency( Unit );
	}

	/**
	 * key 에 해당하는 데이터를 Date 타입으로 return
	 * @param   key Column name
	 * @return  Date
	 */
	public Date getDate( String key ) {
		return getColumn( key ).getDate();
	}

	/**
	 * key 에 해당하는 데이터를 format() 적용후 String 타입으로 return
	 * @param   key Column name
	 * @return  String
	 */
	public String getDate( String key, String format ) {
		return getColumn( key ).getDate( format );
	}

	/**
	 * key 에 해당하는 데이터를 Object 타입으로 return
	 * @param key Column name
	 * @return Object
	 */
	public Object getObject( String key ) {
		return getColumn( key ).getObject();
	}

	/**
	 * size() return
	 * @return Row size
	 */
	public int size() {
		// Counts list entries, duplicates included, so it can exceed the number of distinct names.
		return this.list.size();
	}

	/**
	 * 해당 Row값들 clear.
	 */
	public void clear() {
		// The null check covers calls after finalize, when list and map are null.
		if(this.list != null) {
			this.list.clear();
			this.map.clear();
		}
	}

	protected void finalize() throws Throwable {
		clear();
		this.list = null;
		this.map  = null;
		super.finalize();
	}//end finalize

	/**
	 * Object String으로 변환.
	 */
	public String toString() {
		return RowSetUtility.getRow(this);
	}//end toString
}
