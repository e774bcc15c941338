/*
 * Copies JDBC result rows into Row, RowSet and ValueObject holders. Each reader walks the cursor
 * and hands every column to addColumn. addColumn picks a getter by the column's SQL type and
 * stores the value under the column name with a normalized type code: text as VARCHAR, dates and
 * times as TIMESTAMP, BLOB and CLOB as fetched objects, and anything else as its String form. The
 * paged getRowSet reads the configured database kind and picks how to reach the page: an absolute
 * seek or repeated next calls. The CallableStatement variant applies the same conversion to output
 * parameters.
 */
package kr.co.privirix.common.sql.util;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

import kr.co.privirix.common.config.WAFConfig;
import kr.co.privirix.common.logger.Logger;
import kr.co.privirix.common.sql.Row;
import kr.co.privirix.common.sql.RowImpl;
import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.RowSetImpl;
import kr.co.privirix.common.util.ValueObject;

public class RowSetManager
{
	/**
	 * Page size used when the caller gives none; the SQL Server path also falls back to it when
	 * perPage is below 1.
	 */
	public static final int PER_PAGE = 10;

	/**
	 * Reads only the row after the cursor's current position. With no rows left, it returns an
	 * empty ValueObject; otherwise each column name becomes a key.
	 */
	public ValueObject getValueObject(ResultSet rs) throws SQLException
	{
		Row row = null;
		ResultSetMetaData rsmd = null;
		try
		{
			rsmd = rs.getMetaData();

			if(rs.next()) {
				row = new RowImpl();
				// JDBC column indexes start at 1, hence i + 1.
				for(int i = 0; i < rsmd.getColumnCount(); i++)
				{
					addColumn(row, rs, i + 1);
				}
			}

			ValueObject vo = new ValueObject();

			if(row != null && row.size() > 0) {

				int size = row.size();

				for(int i = 0 ; i < size; i++) {
					vo.set(row.getColumn(i).getName(), row.getObject(i));
				}

				return vo;
			}
			else { return vo; }
		} catch (SQLException se) {
			Logger.err.println("[SQLException] RowSetManager.getValueObject()");
			Logger.err.println(se);
			throw se;
		}
	}

	/**
	 * Drains the cursor from its current position to the end. setSuccess is reached only when no
	 * SQLException was raised; failures are logged and rethrown.
	 */
	public RowSet getRowSet(ResultSet rs) throws SQLException
	{
		RowSet rowset = new RowSetImpl();

		ResultSetMetaData rsmd = null;

		try
		{
			rsmd = rs.getMetaData();

			Row row = null;

			while (rs.next())
			{
				row = rowset.newRow();
				for (int i = 0; i < rsmd.getColumnCount(); i++)
				{
					addColumn(row, rs, i + 1);
				}

				rowset.addRow(row);
			}

			rowset.setSuccess(true);
			return rowset;
		}
		catch (SQLException se)
		{
			Logger.err.println("[SQLException] RowSetManager.getRowSet()");
			Logger.err.println(se);
			throw se;
		}
	}

	public RowSet getRowSet(ResultSet rs, int curPage) throws SQLException {
		return getRowSet(rs, curPage, PER_PAGE);
	}
	public RowSet getRowSet(ResultSet rs, int curPage, int perPage) throws SQLException
	{
		// 1 : Oracle, 2 : SQLServer
		int dbType = WAFConfig.getInt("waf.database", 1);

		if(dbType == 1)
		{
			return getRowSetOracle(rs, curPage, perPage);
		}
		else if(dbType == 2)
		{
			return getRowSetSQLServer(rs, curPage, perPage);
		}

		// Any other configured value returns an empty RowSet without touching the cursor.
		return new RowSetImpl();
	}


	//-----------------------------------------------
	// Oracle : 오라클 전용 메소드...
	//-----------------------------------------------
	private RowSet getRowSetOracle(ResultSet rs, int curPage, int perPage) throws SQLException
	{
		RowSet rowset = new RowSetImpl();
		ResultSetMetaData rsmd = null;

		try
		{
			rsmd = rs.getMetaData();

			Row row = null;

			// First row of the page, 1-based: page 3 with 10 per page gives (3-1)*10+1 = 21, so
			// rows 21 to 30 are read.
			int start = (curPage-1)*perPage + 1;

			// absolute needs a scrollable result set; it returns false when row 21 lies past the
			// end, leaving the set empty.
			if(rs.absolute(start))
			{
				int count = 0;
				// A do/while is used because absolute has already positioned on the first row,
				// which must be read before next is called.
				do
				{
					row = rowset.newRow();

					for(int i = 1; i < rsmd.getColumnCount() + 1; i++)
					{
						addColumn(row, rs, i);
					}

					rowset.addRow(row);
					count++;

					if(count >= perPage) {
						break;
					}
				}while(rs.next());
			}

			return rowset;
		}
		catch (SQLException se)
		{
			// Error code 17011 is only logged at debug level, and the rows gathered so far are
			// returned; every other error is logged and rethrown.
			if(se.getErrorCode() == 17011) {
				Logger.debug.println(this, se);
			} else {
				Logger.err.println("[SQLException] RowSetManager.getRowSet()...");
				Logger.err.println("-->"+se);

				throw se;
			}
		}
		return rowset;
	}

	//-----------------------------------------------
	// SQLServer : rs.absolute() 대신 rs.next()로 시작 위치까지 이동..
	//-----------------------------------------------
	private RowSet getRowSetSQLServer(ResultSet rs, int curPage, int perPage) throws SQLException
	{
		if(perPage < 1) { perPage = PER_PAGE; }

		RowSet rowset = new RowSetImpl();
		ResultSetMetaData rsmd = null;

		try
		{
			System.out.println("RowSetManager.getRowSet()...1 :");
			rsmd = rs.getMetaData();

			Row row = null;

			// Rows to skip before the page: page 3 with 10 per page skips 20, so the next call to
			// next lands on row 21.
			int start = (curPage-1)*perPage;

			System.out.println("RowSetManager.getRowSet()...2 start="+start);
			// The return of next is ignored while skipping; if the cursor runs out, the loop below
			// simply reads nothing.
			for(int i=0; i < start ; i++)
			{
				rs.next();
			}

			int count = 0;
			while (rs.next())
			{
				row = rowset.newRow();

				for (int i = 1; i < rsmd.getColumnCount() + 1; i++)
				{
					addColumn(row, rs, i);
				}

				rowset.addRow(row);
				count++;

				// perPage is at least 1 here, so the loop stops after exactly perPage rows or at
				// the end of the cursor.
				if(count == perPage) {
					break;
				}
			}
		}
		catch (SQLException se)
		{
			System.out.println("[SQLException] RowSetManager.getRowSet()...");
			System.out.println("-->"+se);
			if(se.getErrorCode() == 17011) {
				System.out.println(se);
			} else {
				System.out.println("[SQLException] RowSetManager.getRowSet()...");
				System.out.println("-->"+se);
				throw se;
			}
		}
		return rowset;
	}

	/**
	 * Reads only the first column of the current row.
	 */
	private void addColumn(Row row, ResultSet rs) throws SQLException
	{
		addColumn(row, rs, 1);
	}

	/**
	 * Adds column i (1-based) of the current row to row, named by the metadata column name.
	 */
	private void addColumn(Row row, ResultSet rs, int i)
												throws SQLException
	{
		// generate a column for the row.
		Object obj = null;
		ResultSetMetaData rsmd = null;

		rsmd = rs.getMetaData();

		int type = rsmd.getColumnType(i);

		switch (type)
		{
			case Types.CHAR :
			case Types.VARCHAR :
			case Types.LONGVARCHAR : {
									String str = rs.getString(i);

									// wasNull reports on the last getter call, so it must follow
									// getString for this same column.
									if(rs.wasNull()) {
										row.addColumn(rsmd.getColumnName(i), null, Types.VARCHAR);
									}else{
										row.addColumn(rsmd.getColumnName(i), str, Types.VARCHAR);
									}
									break;
								}
			case Types.TIMESTAMP :
			case Types.TIME:
			case Types.DATE : {
									// TIME and DATE columns are also read through getTimestamp and
									// are all stored as TIMESTAMP.
									Date date = rs.getTimestamp(i);
									if(rs.wasNull()){

										row.addColumn(rsmd.getColumnName(i), null, Types.TIMESTAMP);
									}
									else{

										row.addColumn(rsmd.getColumnName(i), date,Types.TIMESTAMP);
									}
									break;
								}
			case Types.BLOB :
			{
				// BLOB and CLOB values keep the object the driver returns, without conversion.
				obj = rs.getObject(i);
				if(rs.wasNull()){

					row.addColumn(rsmd.getColumnName(i), null, Types.BLOB);
				}
				else{

					row.addColumn(rsmd.getColumnName(i), obj, Types.BLOB);
				}
				break;
			}
			case Types.CLOB :
			{
				obj = rs.getObject(i);
				if(rs.wasNull()){

					row.addColumn(rsmd.getColumnName(i), null, Types.CLOB);
				}
				else{
					row.addColumn(rsmd.getColumnName(i), obj, Types.CLOB);
				}
				break;
			}
			// Every other type, numbers included, is stored as String.valueOf text under VARCHAR;
			// an integer 7 becomes "7".
			default : {
									obj = rs.getObject(i);
									if(rs.wasNull()){
										row.addColumn(rsmd.getColumnName(i), null, Types.VARCHAR);
									}
									else{
										row.addColumn(rsmd.getColumnName(i), String.valueOf(obj),
														Types.VARCHAR);
									}
									break;
								}
		}
	}

	/**
	 * Reads output parameter i of an executed call. The type comes from the caller rather than
	 * from metadata, and the column is named by its index as text, so parameter 2 becomes column
	 * "2". BLOB and CLOB have no case here and fall through to the String conversion.
	 */
	public void addColumn(Row row, CallableStatement cstmt, int i, int type)
												throws SQLException
	{
		switch (type)
		{
			case Types.CHAR :
			case Types.VARCHAR :
			case Types.LONGVARCHAR : {
									String str = cstmt.getString(i);

									if(cstmt.wasNull()) {
										row.addColumn(i+"", null, Types.VARCHAR);
									}else{
										row.addColumn(i+"", str, Types.VARCHAR);
									}
									break;
								}
			case Types.TIMESTAMP :
			case Types.TIME:
			case Types.DATE : {
									Timestamp ts = cstmt.getTimestamp(i);
									if(cstmt.wasNull()){

										row.addColumn(i+"", null, Types.TIMESTAMP);
									}
									else{

										row.addColumn(i+"", ts,Types.TIMESTAMP);
									}
									break;
								}
			default : {
									Object obj = cstmt.getObject(i);
									if(cstmt.wasNull()){

										row.addColumn(i+"", null, Types.VARCHAR);
									}
									else{

										row.addColumn(i+"", String.valueOf(obj), Types.VARCHAR);
									}
									break;
								}
		}
	}
}
