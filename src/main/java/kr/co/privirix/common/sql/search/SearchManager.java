/*
 * Runs a Search on a connection it looks up itself through JNDI and closes afterwards. With a page
 * number above zero, it first runs a count query, stores the total in the Search, then runs the
 * statement wrapped in ROWNUM bounds; otherwise it runs the statement as given. The current call's
 * statement and parameters are kept in instance fields that getCountSQL and getPageSQL read, so
 * those builders give usable SQL only after an execute call has set them.
 */
package kr.co.privirix.common.sql.search;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import kr.co.privirix.common.config.WAFConfig;
import kr.co.privirix.common.logger.Logger;
import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;
import kr.co.privirix.common.sql.util.NullObject;
import kr.co.privirix.common.sql.util.RowSetManager;

public class SearchManager extends RowSetManager {
	
	private String sqlstr = null;
	private List parameters = null;

	/**
	 * The field is static, so every construction overwrites it with the waf.sql.Default.DS setting
	 * for all instances; the literal applies only until the first SearchManager is built.
	 */
	private static String DATASOURCE_NAME = "OraclePoolDS.";

	public SearchManager(){
		DATASOURCE_NAME = WAFConfig.get("waf.sql.Default.DS");
	}

	public RowSet execute(Search search) throws WAFSQLException {
		if(search.getPageNo() > 0){
			return execute4Page(search);
		}else{
			return execute4OnePage(search);
		}
	}
	
	/**
	 * Query를 수행한다(전체조회).
	 * 
	 * @param search 수행하고자 하는 Search 정보
	 * @return RowSet으로 반환
	 */
	private RowSet execute4OnePage(Search search) throws WAFSQLException {
		RowSet rowset = null;

		Connection             conn = null;
		PreparedStatement     pstmt = null;
		ResultSet               rs  = null;


		try{
			conn	= getConnection(search.getDSName(), search.getEnv());
			sqlstr  = search.getStatement();
			parameters = search.getParameters();

			trace(sqlstr);
			trace(parameters);

			// When called from execute4Page with a page number above zero, this uses the paged
			// wrapper; a direct full query uses the statement unchanged.
			pstmt	= conn.prepareStatement(search.getPageNo() > 0 ? getPageSQL(search) : sqlstr);
			pstmt.setFetchSize(search.getFetchSize());
			pstmt.setMaxRows(search.getMaxRows());
			pstmt.setQueryTimeout(search.getQueryTimeout());

			// Parameters must be a non-null list. Only NullObject gets special binding here;
			// everything else, Strings included, goes through setObject.
			for(int i=0; i<parameters.size(); i++){
				Object obj = parameters.get(i);

				if(obj instanceof NullObject){
					pstmt.setNull(i+1, ((NullObject)obj).getType());
				}else{
					pstmt.setObject(i+1, obj);
				}
			}

			rs	       = pstmt.executeQuery();
			rowset     = super.getRowSet(rs);

			rs.close(); 
			pstmt.close(); 
			// This connection was opened here, so it is closed here too.
			conn.close();

			rs		= null;
			pstmt	= null;
			conn	= null;			

			return rowset;
			
		}catch(SQLException se){
			Logger.err.println(se);	
			throw new WAFSQLException(se, sqlstr, parameters);
		}catch(Exception e){
			Logger.err.println(e);
			throw new WAFSQLException(e.getMessage());
		}finally{

			if(rs != null) try{rs.close(); rs=null;}catch(Exception ex){}
			if(pstmt != null) try{pstmt.close(); pstmt=null;}catch(Exception ex){}
			if(conn != null) try{conn.close(); conn=null;}catch(Exception ex){}
		}

	}

	/**
	 * Query를 수행한다(페이지단위조회).
	 * 
	 * @param search 수행하고자 하는 Search 정보
	 * @return RowSet으로 반환
	 */
	private RowSet execute4Page(Search search) throws WAFSQLException {
		RowSet rowset = null;

		Connection             conn = null;
		PreparedStatement     pstmt = null;
		ResultSet               rs  = null;


		try{
			conn	= getConnection(search.getDSName(), search.getEnv());
			sqlstr  = search.getStatement();
			parameters = search.getParameters();

			trace(sqlstr);
			trace(parameters);

			// The count query wraps the same statement, so the same parameters bind to it in the
			// same order; only the timeout setting applies.
			pstmt	= conn.prepareStatement(getCountSQL());
			pstmt.setQueryTimeout(search.getQueryTimeout());

			for(int i=0; i<parameters.size(); i++){
				Object obj = parameters.get(i);

				if(obj instanceof NullObject){
					pstmt.setNull(i+1, ((NullObject)obj).getType());
				}else{
					pstmt.setObject(i+1, obj);
				}
			}

			rs	       = pstmt.executeQuery();
			rowset     = super.getRowSet(rs);

			if(rowset.getSuccess()){
				// The single COUNT(1) value sits in the first row, first column.
				search.setTotalCount(rowset.getRow(0).getLong(0)); //레코드 수 setting
			}

			rs.close(); 
			pstmt.close(); 
			conn.close();

			rs		= null;
			pstmt	= null;
			conn	= null;			
			
			// The count connection is already closed at this point; the page query opens a second
			// one.
			return execute4OnePage(search);
			
		}catch(SQLException se){
			Logger.err.println(se);	
			throw new WAFSQLException(se, sqlstr, parameters);
		}catch(Exception e){
			Logger.err.println(e);
			throw new WAFSQLException(e.getMessage());
		}finally{

			if(rs != null) try{rs.close();}catch(Exception ex){}
			if(pstmt != null) try{pstmt.close();}catch(Exception ex){}
			if(conn != null) try{conn.close();}catch(Exception ex){}
		}

	}
	

	private void trace(Object obj){
		Logger.sql.println(new StringBuffer().append("(SQL)").append(obj).toString());
	}

	/**
	 * Connection을 가져온다.
	 * 
	 * @param dsName JNDI 명.
	 * @param env JNDI Context Environment
	 * @return Connection
	 */
	private Connection getConnection(String dsName, Hashtable env) throws SQLException {

		// A null or empty name falls back to the configured default DataSource.
		if(dsName == null || "".equals(dsName)) dsName = DATASOURCE_NAME;

		Connection          conn = null;


		try{

			Context ctx = null;

			if(env != null)
				ctx = new InitialContext(env);
			else
				ctx = new InitialContext();

			DataSource ds = (DataSource)ctx.lookup(dsName);
			conn = ds.getConnection();			

		}catch(NamingException ne){
			Logger.err.println("[NamingException]" 
					+ "SearchManager.getConnection(" + dsName + ")] : " + ne);

			// Turning the NamingException into an SQLException lets the callers' SQLException
			// branch wrap lookup failures the same way as query failures.
			throw new SQLException(ne.toString());
		}

		return conn;

	}
	
	
	/**
	 * Wraps the raw statement as a subquery and counts its rows, keeping its placeholders in place
	 * so the same parameters still match.
	 */
	public String getCountSQL(){

		return new StringBuffer(" SELECT  COUNT(1) AS RecordCount \n")
					  .append(" FROM    (  \n").append(sqlstr).append(" \n")
					  .append("         )  \n").toString();
	}

	/**
	 * Numbers the rows with ROWNUM in an inner subquery and filters on that number in the outer
	 * query, because ROWNUM has to be assigned before a lower bound can be compared against it.
	 */
	public String getPageSQL(Search search){

		return new StringBuffer(" SELECT SECOND_SQL.* \n")
					  .append(" FROM   ( SELECT ROWNUM AS RecordNumber, \n                 FIRST_SQL.* \n")
					  .append("          FROM   ( \n").append(sqlstr).append(" \n")
					  .append("                 ) FIRST_SQL \n")
					  .append("        ) SECOND_SQL \n")
					  .append(" WHERE  RecordNumber >= ").append(getStartRowNum(search)).append(" \n")
					  .append(" AND    RecordNumber <= ").append(getEndRowNum(search)).append(" \n").toString();
	}
	
	private int getStartRowNum(Search search) {
		
		// With range 15 and page 3: 15*(3-1)+1 = 31, so page 3 starts at row 31; page 1 starts at
		// row 1.
		return (search.getRange()*(search.getPageNo()-1)+1);
	}
	
	private int getEndRowNum(Search search) {
		
		// With the same example, 15*3 = 45, so page 3 covers rows 31 to 45 inclusive.
		return search.getRange()*search.getPageNo();
	}
	
	protected void finalize() throws Throwable {
		super.finalize();

		sqlstr = null;
		
		if(parameters != null){
			parameters.clear();
			parameters = null;	
		}
	}    
	
}
