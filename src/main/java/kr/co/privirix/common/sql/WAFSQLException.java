/*
 * Wraps a JDBC SQLException together with the SQL text and parameter list that failed. The SQL
 * state, error code and exception chain are read from the wrapped exception, and the statement and
 * parameter getters fall back to empty strings.
 */
package kr.co.privirix.common.sql;

import java.sql.SQLException;
import java.util.List;

import kr.co.privirix.common.base.WAFException;

public class WAFSQLException extends WAFException {

	private String reason;
	private String sqlstr;
	private List parameter;
	private SQLException se;

	public WAFSQLException() { }//end constructor

	public WAFSQLException( String message ) {
		super( message );
		// A fresh SQLException gives the delegating getters something to read: null state, error
		// code zero.
		this.se = new SQLException();
	}//end constructor

	public WAFSQLException( SQLException se ) {
		super( se );
		this.se = se;
	}//end constructor

	public WAFSQLException( SQLException se, String sqlstr ) {
		super( se );
		this.se = se;
		this.sqlstr = sqlstr;
	}//end constructor

	public WAFSQLException( SQLException se, String sqlstr, List parameter ) {
		super( se );
		this.se = se;
		this.sqlstr = sqlstr;
		this.parameter = parameter;
	}//end constructor

	public String getStatement() {
		if (this.sqlstr == null) return "";
		return this.sqlstr;
	}//end getStatement

	public String getParameter() {
		if (this.parameter == null) return "";
		// The list is rendered by its own toString, for example "[1, abc]".
		return this.parameter.toString();
	}//end getParameter

	public String getSQLState() { return this.se.getSQLState(); }

	public int getErrorCode() { return this.se.getErrorCode();  }

	public SQLException getNextException() { return this.se.getNextException(); }

	public void setNextException( SQLException ex ) { this.se.setNextException( ex ); }

}//end class
