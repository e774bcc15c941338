/*
 * Declares a read-only query request that, unlike Persistent, names a DataSource and a JNDI
 * environment instead of holding a connection. It also carries paging state: page number, rows per
 * page, and a total record count that execution fills in.
 */
package kr.co.privirix.common.sql.search;

import java.util.Hashtable;
import java.util.List;

import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;

public interface Search {

	public void setDSName(String dsname);
	public String getDSName();

	public void setEnv(Hashtable env);
	public Hashtable getEnv();

	public String getStatement();
	public void setStatement(String sqlstr);
	public void setStatement(StringBuffer sb);


	public void addParameter(int  p);	
	public void addParameter(Object obj);	
	public List getParameters();	
	
	public void clear();
	
	public int getFetchSize();
	public void setFetchSize(int fetchSize);
	
	public int getMaxRows();
	public void setMaxRows(int maxRows);	
	
	public int getQueryTimeout();
	public void setQueryTimeout(int queryTimeout);
	
	public void setOrder(String order);

	/**
	 * In SearchManager, a page number above zero selects a count query plus a page-limited query,
	 * while zero or below returns all rows.
	 */
	public void setPageNo(int pageNo);
	public int getPageNo();

	public void setRange(int range);
	public int getRange();

	public void setTotalCount(long totCnt);
	public long getTotalCount();
	
	
	public RowSet execute() throws WAFSQLException;
	
}
