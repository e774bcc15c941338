/*
 * Runs the SQL held in a Persistent over the Persistent's own connection. execute binds the input
 * parameters and performs an update, query binds them and copies the result into a RowSet, and ddl
 * runs the text as-is on a plain Statement. execute and query log the SQL and parameters first.
 * Each method closes the statements and result sets it opens, leaves the connection open for the
 * caller, and wraps any SQLException in a WAFSQLException that carries the statement and
 * parameters.
 */
package kr.co.privirix.common.sql.persistent;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import kr.co.privirix.common.logger.Logger;
import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;
import kr.co.privirix.common.sql.util.NullObject;
import kr.co.privirix.common.sql.util.RowSetManager;

/**
 * Persistent에 관리되고 있는 데이타를 기반으로 SQL 처리를 수행하는 Manager
 * 
 */
public class PersistentManager{

	/**
	 * 입력된 데이타를 바탕으로 SQL을 수행한다.
	 * @param persistent 수행하고자 하는 SQL
	 * @return executeUpdate() 수행 건수
	 */
	public int execute(Persistent persistent) throws WAFSQLException {
		int executeCnt = 0;

		String      sql		= persistent.getStatement();		
		List parameters = persistent.getParameters();
				
		trace(sql);
		traceParams(parameters);
		
		
		Connection             conn = null;
		PreparedStatement     pstmt = null;
		int size = 0;	
						
		try{
			conn	= persistent.getConnection();
			pstmt	= conn.prepareStatement(sql);
							
			// Parameters bind by list position, with index i going to placeholder i+1. A
			// NullObject goes to setNull with its stored SQL type, a String through setString, a
			// Timestamp through setTimestamp, and anything else through setObject.
			if(parameters != null && (size=parameters.size()) > 0){
				Object obj = null;
				
				for(int i=0; i<size; i++){
					obj = parameters.get(i);

					if(obj instanceof NullObject){
						pstmt.setNull(i+1, ((NullObject)obj).getType());
					}else{
						if (obj instanceof String){
							setString(pstmt, i+1, (String)parameters.get(i));
						}else if(obj instanceof Timestamp){
							pstmt.setTimestamp(i+1, (Timestamp)obj);
						}else{
							pstmt.setObject(i+1, parameters.get(i));
						}
					}
				}
			}
			
			
			executeCnt = pstmt.executeUpdate();
			// Closing and nulling the statement here stops the finally block from closing it a
			// second time; the finally block closes it only when an exception skipped this step.
			pstmt.close();
			pstmt = null;
							
			return executeCnt;

		}catch(SQLException se){
			Logger.err.printStackTrace(se);			
			throw new WAFSQLException(se, persistent.getStatement(), persistent.getParameters());
			
		}finally{
			if(pstmt != null) try{pstmt.close();}catch(Exception ex){}			
		}
	}
	
		
	public RowSet query(Persistent persistent) throws WAFSQLException {
		
		String      sql		= persistent.getStatement();		
		List parameters = persistent.getParameters();
				
		trace(sql);
		traceParams(parameters);
		

		Connection             conn = null;
		PreparedStatement     pstmt = null;
		ResultSet               rs  = null;
		RowSet              rowset  = null;
		int size = 0;
		
		try{
			conn	= persistent.getConnection();
			pstmt	= conn.prepareStatement(sql);
			// Fetch size, max rows and timeout come from the Persistent; with PersistentImpl's
			// defaults they are 100, 0 (no row limit) and 300 seconds.
			pstmt.setFetchSize(persistent.getFetchSize());
			pstmt.setMaxRows(persistent.getMaxRows());
			pstmt.setQueryTimeout(persistent.getQueryTimeout());
					
			if(parameters != null && (size=parameters.size()) > 0){
				Object obj = null;
				for(int i=0; i<size; i++){
					obj = parameters.get(i);

					if(obj instanceof NullObject){
						pstmt.setNull(i+1, ((NullObject)obj).getType());
					}else{
						if (obj instanceof String){
							setString(pstmt, i+1, (String)parameters.get(i));
						}else if(obj instanceof Timestamp){
							pstmt.setTimestamp(i+1, (Timestamp)obj);
						}else{
							pstmt.setObject(i+1, parameters.get(i));
						}
					}
				}
			}
						
			
			rs	       = pstmt.executeQuery();
			// The RowSet is built from the ResultSet before either the ResultSet or its statement
			// is closed.
			rowset     = new RowSetManager().getRowSet(rs);
			
			rs.close(); 
			pstmt.close();

			rs		= null;
			pstmt	= null;
							
			return rowset;
			
		}catch(SQLException se){
			Logger.err.printStackTrace(se);
			
			throw new WAFSQLException(se, persistent.getStatement(), persistent.getParameters());
			
		}finally{
			if(rs != null) try{rs.close();}catch(Exception ex){}			
			if(pstmt != null) try{pstmt.close();}catch(Exception ex){}			
		}


		
	}
	
	
	public void ddl(Persistent persistent) throws WAFSQLException {
		
		String      sql		= persistent.getStatement();		
		
		Logger.sql.println(sql);
				
		
		Connection             conn = null;
		Statement             pstmt = null;
		
		boolean resultFlag          = false;
		
		try{
			
			conn	= persistent.getConnection();
			
			pstmt	= conn.createStatement();
			
			// An unprepared Statement is used, so any parameters in the Persistent are not bound;
			// they appear only in the exception if one is thrown.
			resultFlag = pstmt.execute(sql);
			
			pstmt.close();
			pstmt = null;
							
			
		}catch(SQLException se){
			Logger.err.printStackTrace(se);
			
			throw new WAFSQLException(se, persistent.getStatement(), persistent.getParameters());
			
		}finally{
			if(pstmt != null) try{pstmt.close();}catch(Exception ex){}			
		}

	}
	
	// long strings, counted in bytes, are bound as a character stream whose length is in characters
	private void setString(PreparedStatement pstmt, int index, String val) throws SQLException{
		// Length is counted in bytes of the platform default charset. For example, 500 Hangul
		// characters in 3-byte UTF-8 give 1500 bytes, which reaches 1422, so they go as a
		// character stream of length 500. 500 ASCII characters give 500 bytes and use setString.
		int len = val.getBytes().length;
		
		if(len >= 1422){
		    StringReader stringReader = new StringReader(val);
		    pstmt.setCharacterStream(index, stringReader, val.length());
		}else{
			pstmt.setString(index, val);	
		}
		
	}
	
	private void traceParams(List parameters){
		
		if(parameters != null){
			StringBuffer sb = new StringBuffer();
			
			sb.append("param={");
			
			for(int i=0; i<parameters.size(); i++){
				// Elements are printed with toString; lists filled by PersistentImpl hold
				// NullObject.NULL in place of null.
				sb.append(new StringBuffer().append(i+1).append("=").append(parameters.get(i).toString()).append(", ").toString());
			}
			
			// Drops the trailing comma and space left by the last entry.
			sb.setLength(sb.length()-2);
			sb.append("}");
			
			trace(sb.toString());
			sb = null;
		}
	}

	
	private static void trace(String str){
		Logger.sql.println(new StringBuffer().append("(SQL)").append(str).toString());
	}
	
	private static void trace(Object obj){
		Logger.sql.println(new StringBuffer().append("(SQL)").append(obj.toString()).toString());
		Logger.sql.println(obj);
	}

	
	public void clear(){
	}
		
	protected void finalize() throws Throwable {
		super.finalize();
		
		clear();
	}    	
}
