package kr.co.privirix.common.sql;

import java.io.Serializable;

/**
 * Database에 대한 RowSet 정보.
 */
public interface RowSet extends Serializable {

	/**
	 * 새로운 인스턴스 Return.
	 * @return Row
	 */
	public Row newRow();

	/**
	 * Row Instance 추가.
	 * @param row Row
	 */
	public void addRow( Row row );

	/**
	 * 내부 Row[] 조회
	 * @return Row[]
	 */
	public Row[] getRows();

	/**
	 * 내부 Row[] 추가.
	 * @param row
	 */
	public void addRows( Row[] row );

	/**
	 * RowSet 설정.
	 * @param row[]
	 */
	public void setRows( Row[] row );

	/**
	 * 해당 index에 Row Return
	 * @param   index Row Index
	 * @return  Row
	 */
	public Row getRow( int index );
	
	/**
	 * 해당 index에 Row 설정.
	 * @param index Row Index
	 */
	public void setRow( int index, Row row );


	/**
	 * 첫 번째 Row에 해당 키 컬럼명을 이용하여 Constant 값을 추가.
	 * @param column Column
	 * @param value Value
	 */
	public void addColumn( String column, String value );

	/**
	 * 해당 키 컬럼명을 이용하여 Constant 값을 추가.
	 * @param index Row Index
	 * @param column Column
	 * @param value Value
	 */
	public void addColumn( int index, String column, String value );

	/**
	 * rowIndex에 해당하는 row의 colIndex에 해당하는 Column Return.
	 * @param rowIndex Row Index
	 * @param col Column Index
	 * @return Colume, 없을 경우 null.
	 */
	public Column getColumn( int rowIndex, int col );

	/**
	 * rowIndex에 해당하는 row의 컬럼명에 해당하는 Column Return.
	 * @param rowIndex Row Index
	 * @param col Column Name
	 * @return Colume, 없을 경우 null.
	 */
	public Column getColumn( int rowIndex, String col );

	/**
	 * 해당 RowSet의 1 Row의 Column Size를 Return.
	 * @return Column Size
	 */
	public int getColumnSize();

	/**
	 * RowSet Size
	 * @return RowSet Size
	 */
	public int size();

	/**
	 * Clear.
	 */
	public void clear();

	/**
	 * Status and paging values carried with the rows. RowSetImpl stores them as plain fields:
	 * nothing computes them from the rows, and clear() leaves them unchanged. totalcount need not
	 * equal size(), which counts only the rows held.
	 */
	public boolean getSuccess();
	public void setSuccess( boolean success );
	public void setTotalCount( int totalcount );
	public int getTotalCount();
	public void setTotalPage( int totalpage );
	public int getTotalPage();

}
