/*
 * Declares a reusable SQL request holder: a caller sets a Connection and a statement, adds input
 * parameters in positional order, tunes fetch size, row limit and timeout, then runs the request
 * through ddl, execute or query.
 */
package kr.co.privirix.common.sql.persistent;

import java.sql.Connection;
import java.util.List;

import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;

/**
 * SQL 처리를 위해서 필요한 데이타를 Bean Type으로 관리하기 위한 Interface로서
 * 입력 파라미터, SQL Statement, 출력 파라미터의 데이타를 관리한다.
 * 
 */
public interface Persistent {

	public Connection getConnection();	
	public void setConnection(Connection conn);

	public String getStatement();	
	public void setStatement(String sqlstr);

	public List getParameters();	
	public void addParameter(int  p);
	public void addParameter(Object obj);

	public List getOutParameters();
	public void addOutParameter(Object obj);

	public void setOperation(int operation);
	public int getOperation();
	
	public void setFetchSize(int fetchSize);	
	public int getFetchSize();

	public void setMaxRows(int maxRows);	
	public int getMaxRows();

	public void setQueryTimeout(int seconds);
	public int getQueryTimeout();
		
	/**
	 * In PersistentImpl, ddl runs the text on a plain statement without binding parameters,
	 * execute runs an update, and query returns the rows as a RowSet.
	 */
	public void ddl() throws WAFSQLException;	
	public void execute() throws WAFSQLException;
	public RowSet query() throws WAFSQLException;

	public void clear();
	public void clearParameters();
}
