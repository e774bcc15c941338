/*
 * Holds at most one JDBC Connection per instance, looked up through JNDI by data source name, with
 * the default name read from the "waf.sql.Default.DS" setting, and reuses it until end() or
 * close() sets it back to null. begin() sets a transaction flag so the next getConnection() turns
 * auto-commit off, and setRollback() makes end() roll back instead of commit. end() then restores
 * auto-commit, closes and resets both flags. close() goes through end() inside a transaction and
 * otherwise just closes. When the monitor setting is on, every getConnection() call starts a
 * WAFConnectionMonitor on the held connection.
 */
package kr.co.privirix.common.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import kr.co.privirix.common.config.WAFConfig;
import kr.co.privirix.common.logger.Logger;

public class WAFConnectionImpl implements WAFConnection {

	protected String DEFAULT = "";
	protected Connection  conn;
	protected boolean isTrx, isRollback;

	public WAFConnectionImpl() {
		this.DEFAULT = WAFConfig.get("waf.sql.Default.DS");
	}

	public void setDataSource( String dataSourceName ) {
		DEFAULT = dataSourceName;
	}

	public Connection getConnection() throws SQLException {
		return getConnection( DEFAULT, null );
	}

	public Connection getConnection( String dataSourceName ) throws SQLException {
		return getConnection( dataSourceName, null );
	}

	public Connection getConnection( String dataSourceName, Hashtable env ) throws SQLException {
		try {
			// Once a connection is held, later calls return it whatever name or environment they
			// pass, so a second data source needs a new instance or a close() first.
			if(this.conn == null) {
				Context context = null;
				if(env != null) {
					context = new InitialContext( env );
				}
				else
					context = new InitialContext();
				DataSource datasource = ( DataSource )context.lookup( dataSourceName );
				this.conn = datasource.getConnection(); //Connection
			}

			// Auto-commit is switched off only if begin() ran before this call; a connection
			// fetched before begin() is switched on the next getConnection() call after it.
			if(this.isTrx && this.conn.getAutoCommit()) {
				this.conn.setAutoCommit( false );
			} else {
				Logger.sql.println( "WAFConnection.getConnection(); noTrx..." );
			}
		}catch( NamingException ne ) {
			// Only the message carries the data source name, as in "[NamingException]Not found :
			// 'jdbc/x'."; the NamingException itself is not attached.
			throw new SQLException( new StringBuffer("[NamingException]Not found : '")
				.append( dataSourceName ).append( "'." ).toString()
			);
		}finally{
			// This runs even when the lookup failed, so a monitor may be started with a null
			// connection; it then stops on its first check.
			if (WAFConfig.getBoolean("waf.sql.wafconnection.monitor.run")){
				WAFConnectionMonitor wafConMon = new WAFConnectionMonitor(this.conn);            
				wafConMon.doStart();
			}
		}
		return this.conn;		
	}

	public void begin() {
		this.isTrx = true;
		Logger.sql.println( "WAFConnection.begin()" );
	}

	public void setRollback() {
		this.isRollback = true;
		Logger.sql.println( "WAFConnection.setRollback()" );
	}

	public void end() throws SQLException {
		try {
			if(this.conn != null) {
				try {
					// A failed commit or rollback is logged and thrown, and the finally below still
					// closes the connection; the other steps catch and log their own failure.
					if(this.isRollback) {
						this.conn.rollback();
						Logger.sql.println( "WAFConnection.end(); Transaction is Rollbacked..." );
					} else {
						Logger.sql.println( "WAFConnection.end(); Transaction is Committed..." );
						this.conn.commit();
					}
				} catch ( SQLException e ) {
					Logger.sql.println( new StringBuffer("WAFConnection.end(); => ").append(e.getMessage()).toString() );
					Logger.sql.printStackTrace(e);
					throw e;
				}
				try { this.conn.setAutoCommit( true ); } catch ( Exception e ) {
					Logger.sql.println( new StringBuffer("WAFConnection.end(); => ").append(e.getMessage()).toString() );
					Logger.sql.printStackTrace(e);
				}
				try { this.conn.close(); } catch ( Exception e ) {
					Logger.sql.println( new StringBuffer("WAFConnection.end(); => ").append(e.getMessage()).toString() );
					Logger.sql.printStackTrace(e);
				}
			}
		} finally {
			// Closing again here covers the path where commit or rollback threw and the close in
			// the try was skipped.
			if(this.conn != null) try { this.conn.close(); } catch(Exception ex){}
			this.isTrx = false;
			this.isRollback = false;
			this.conn = null;
		}
	}

	public void close() {
		try {
			// Inside a transaction the close commits or rolls back first; errors from end() are
			// logged here, not thrown.
			if(this.isTrx) {
				end();
			} else {
				if(this.conn != null) this.conn.close();
				Logger.sql.println("WAFConnection.close(); noTrx..." );
			}
		} catch ( Exception ee ) {
			Logger.sql.println( new StringBuffer("WAFConnection.close(); => ").append(ee.getMessage()).toString() );
			Logger.sql.printStackTrace(ee);
		} finally {
			if(this.conn != null ) try{ this.conn.close(); }catch(Exception ex){}
			this.conn = null;
		}
	}

	public boolean isTrx() {
		return this.isTrx;
	}

	protected void finalize() throws Throwable {
		// Only a still-held connection is closed, through close(), so pending transaction work is
		// committed or rolled back.
		if ( this.conn != null ){ close(); Logger.err.println( "WAFConnection.finalize(); Connection closed..." ); }
		super.finalize();
	}
	
}
