package kr.co.privirix.common.sql;

import java.util.ArrayList;
import java.util.List;

import kr.co.privirix.common.sql.util.RowSetUtility;

/**
 * Rows in insertion order; columnSize is the width of the first non-null row added since creation
 * or the last clear().
 */
public class RowSetImpl implements RowSet {

	private boolean first;
	private int  columnSize;
	private List rows = new ArrayList(5);
	private int totalcount;
	private int totalpage;
	private boolean isSuccess;

	/**
	 * constructor.
	 */
	public RowSetImpl() {
		this( 5 );
	}

	/**
	 * constructor.
	 * @param size Initial Size (사용되지 않음)
	 */
	public RowSetImpl( int size ) {
		this.first = true;
	}

	/**
	 * 새로운 인스턴스 Return.
	 * @return Row
	 */
	public Row newRow() {
		return new RowImpl();
	}

	/**
	 * Row Instance 추가.
	 * @param row Row
	 */
	public void addRow( Row row ) {
		// Null rows are accepted and stored; they only skip the width capture.
		if( row != null && first ) {
			first = false;
			// Later rows are not checked against this width.
			columnSize = row.size(); // row size
		}
		this.rows.add( row );
	}

	/**
	 * 내부 Row[] 조회
	 * @return Row[]
	 */
	public Row[] getRows() {
		return (Row[])this.rows.toArray(new Row[this.rows.size()]);
	}

	/**
	 * 내부 Row[] 추가.
	 * @param row
	 */
	public void addRows( Row[] row ) {
		if( row != null ) {
			for( int i = 0; i < row.length; i++ )
				addRow( row[i] );
		}
	}

	/**
	 * RowSet 설정.
	 * @param row[]
	 */
	public void setRows( Row[] row ) {
		clear(); // clear
		addRows( row ); // add
	}

	/**
	 * 해당 index에 Row Return
	 * @param   rowIndex Row Index
	 * @return  Row
	 */
	public Row getRow( int rowIndex ) {
		// Out-of-range indexes throw IndexOutOfBoundsException from ArrayList.
		return (Row)this.rows.get( rowIndex );
	}
	
	/**
	 * 해당 index에 Row 설정.
	 * @param rowIndex Row Index
	 */
	public void setRow( int rowIndex, Row row ) {
		this.rows.set( rowIndex, row );
	}

	/**
	 * 첫 번째 Row에 해당 키 컬럼명을 이용하여 Constant 값을 추가.
	 * @param column Column
	 * @param value Value
	 */
	public void addColumn( String column, String value ) {
		addColumn( 0, column, value );
	}

	/**
	 * 해당 키 컬럼명을 이용하여 Constant 값을 추가.
	 * @param index Row Index
	 * @param column Column
	 * @param value Value
	 */
	public void addColumn( int index, String column, String value ) {
		Row row = getRow( index );
		// A stored null row is skipped without error.
		if(row != null) {
			row.addColumn( column, value );
			// Only row 0 refreshes columnSize, since the width is taken from the first row.
			if(index == 0) columnSize = row.size(); // first row applied
		}
	}

	/**
	 * rowIndex에 해당하는 row의 colIndex에 해당하는 Column Return.
	 * @param rowIndex Row Index
	 * @param colIndex Column index
	 * @return Colume
	 */
	public Column getColumn( int rowIndex, int colIndex ) {
		Row row = getRow( rowIndex );
		if(row != null) {
			return row.getColumn( colIndex );
		}
		return null;
	}

	/**
	 * rowIndex에 해당하는 row의 컬럼명에 해당하는 Column Return.
	 * @param rowIndex Row Index
	 * @param col Column Name
	 * @return Colume, 없을 경우 null.
	 */
	public Column getColumn( int rowIndex, String col ) {
		Row row = getRow( rowIndex );
		if(row != null) {
			return row.getColumn( col );
		}
		// Null only when the stored row itself is null; RowImpl returns an empty column for an
		// unknown name.
		return null;
	}

	/**
	 * RowSet size
	 * @return RowSet size
	 */
	public int size() {
		if(this.rows == null) return 0;
		return this.rows.size();
	}

	/**
	 * Column Size를 Return.
	 * @return Column Size
	 */
	public int getColumnSize() {
		return this.columnSize;
	}

	/**
	 * Clear.
	 */
	public void clear() {
		if(this.rows != null)
			this.rows.clear();
		// Resets the width and re-arms its capture for the next added row; totalcount, totalpage
		// and the success flag are kept.
		this.first = true;
		this.columnSize = 0;
	}

	protected void finalize() throws Throwable {
		clear();
		this.rows = null;
		this.columnSize = 0;
		super.finalize();
	}//end finalize

	public String toString() {
		// Without a captured width, only the success flag is printed.
		if(this.columnSize > 0)
			return RowSetUtility.getRowSet( this );
		else
			return new StringBuffer().append( "[RowSet: " ).append( this.isSuccess ).append( "]" ).toString();
	}//end toString

	public boolean getSuccess()	{ return this.isSuccess; }
	public void setSuccess( boolean success )	{ this.isSuccess = success; }

	public void setTotalCount( int totalcount ) { this.totalcount = totalcount; }
	public int getTotalCount() { return this.totalcount; }

	public void setTotalPage( int totalpage ) { this.totalpage = totalpage; }
	public int getTotalPage() { return this.totalpage; }

}
