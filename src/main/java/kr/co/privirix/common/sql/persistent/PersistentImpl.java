/*
 * Holds the state of one SQL request and passes itself to a PersistentManager it owns, which reads
 * the connection, statement, parameter list and limits back through the getters to run the SQL.
 * Parameter lists persist across runs, so callers use clear or clearParameters before reusing the
 * object.
 */
package kr.co.privirix.common.sql.persistent;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;
import kr.co.privirix.common.sql.util.NullObject;

/**
 * SQL 처리를 위해서 필요한 데이타를 Bean Type으로 관리하기 위한 구현 클래스로서
 * 입력 파라미터, SQL Statement, 출력 파라미터의 데이타를 관리한다.
 * 
 */
public class PersistentImpl implements Persistent{

	private Connection conn;
	private String sqlstr;
	private List inParams;
	private List outParams;
	private int operation;
	private int fetchSize;
	private int maxRow;
	private int queryTimeout;	
	private PersistentManager manager;

	/**
	 * The defaults are fetch size 100, max rows 0 (JDBC treats zero as no limit) and a 300-second
	 * query timeout. The connection stays owned by the caller; neither this class nor
	 * PersistentManager closes it.
	 */
	public PersistentImpl(Connection conn){
		this.conn   = conn;
		this.fetchSize = 100;
		this.maxRow = 0;
		this.queryTimeout = 300;
		
		inParams    = new ArrayList();
		outParams   = new ArrayList();
		
		manager = new PersistentManager();
	}
	
	public Connection getConnection(){
		return conn;	
	}
	
	public void setConnection(Connection conn){
		this.conn = conn;
	}
		
	public void setStatement(String sqlstr){
		this.sqlstr = sqlstr;	
	}
	
	public String getStatement(){
		return sqlstr;	
	}

	public void addParameter(int p){
		addParameter(new Integer(p));
	}

	public void addParameter(Object obj){

		// A null becomes NullObject.NULL, so list elements are never null and the manager binds
		// that slot with setNull.
		if(obj==null){
			inParams.add(NullObject.NULL);
		}else{
			inParams.add(obj);	
		}
	}
	
	public List getParameters(){
		return inParams;	
	}
	
	
	public void addOutParameter(Object obj){
		outParams.add(obj);	
	}

	public List getOutParameters(){
		return outParams;	
	}
	
	
	public int getOperation(){
		return operation;	
	}

	public void setOperation(int i){
		operation = i;	
	}
	
	public void setFetchSize(int i){
		fetchSize = i;	
	}
	
	public int getFetchSize(){
		return fetchSize;	
	}
	
	public int getQueryTimeout(){
		return queryTimeout;	
	}

	public void setQueryTimeout(int i){
		queryTimeout = i;	
	}
	
	
	public void setMaxRows(int i){
		maxRow = i;	
	}
	
	public int getMaxRows(){
		return maxRow;	
	}
	
	
		
	/**
	 * Resets the statement and both parameter lists but keeps the connection and limit settings;
	 * clearParameters differs only in leaving the statement.
	 */
	public void clear(){
		sqlstr = null;
		inParams.clear();
		outParams.clear();
	}	

	public void clearParameters(){
		inParams.clear();
		outParams.clear();
	}

	
	public void ddl() throws WAFSQLException {
		manager.ddl(this);
	}
	
	public void execute() throws WAFSQLException {
		manager.execute(this);
	}
			
	public RowSet query() throws WAFSQLException {
		return manager.query(this);
	}
		
}
