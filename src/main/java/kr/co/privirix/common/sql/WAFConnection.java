package kr.co.privirix.common.sql;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * WAFConenction
 */
public interface WAFConnection extends Serializable {

	public Connection getConnection() throws SQLException;
	public void setDataSource( String dataSourceName );
	public Connection getConnection( String dataSourceName ) throws SQLException;
	public Connection getConnection( String dataSourceName, Hashtable env ) throws SQLException;
	/**
	 * begin() must come before getConnection() for auto-commit to be switched off; end() commits
	 * or rolls back, then closes, and throws when the commit or rollback fails.
	 */
	public void begin();
	public void end() throws SQLException;
	public void setRollback();
	public void close();
	public boolean isTrx();
}
