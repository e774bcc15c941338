/*
 * Runs WAFConnectionImpl against the embedded OpenEJB DataSource, with a direct H2 connection used
 * to check what was written. It checks that begin puts the borrowed connection in manual commit,
 * that end commits or, after setRollback, rolls back, that a failed commit is thrown with the
 * transaction ended, that an unknown JNDI name becomes an SQLException, and that the
 * WAFConnectionMonitor thread warns about a connection held too long and is gone once nothing is
 * held. The monitor test shortens its interval and threshold in the shared settings and restores
 * them afterwards.
 */
package kr.co.privirix.common.sql;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import kr.co.privirix.Hosts;
import kr.co.privirix.common.loader.PropertyLoader;
import kr.co.privirix.common.sql.persistent.Persistent;
import kr.co.privirix.common.sql.persistent.PersistentImpl;

import org.junit.BeforeClass;
import org.junit.Test;

public class WAFConnectionTest {

	@BeforeClass
	public static void table() throws Exception {
		Connection conn = Hosts.connect();
		conn.createStatement().execute("CREATE TABLE IF NOT EXISTS TRX (NAME VARCHAR2(20))");
		conn.close();
	}

	private static void insert(Connection conn, String name) throws Exception {
		Persistent p = new PersistentImpl(conn);
		p.setStatement("INSERT INTO TRX VALUES (?)");
		p.addParameter(name);
		p.execute();
	}

	/**
	 * Counts through a separate direct session, so the result reflects only what reached the
	 * database, not the state of the connection under test.
	 */
	private static int count(String name) throws Exception {
		Connection conn = Hosts.connect();
		PreparedStatement st = conn.prepareStatement("SELECT COUNT(*) FROM TRX WHERE NAME = ?");
		st.setString(1, name);
		ResultSet rs = st.executeQuery();
		rs.next();
		int count = rs.getInt(1);
		conn.close();
		return count;
	}

	@Test
	public void transactionCommitsOrRollsBack() throws Exception {
		WAFConnection wc = new WAFConnectionImpl();
		wc.begin();
		Connection conn = wc.getConnection(Hosts.DS, Hosts.jndiEnv());
		assertFalse(conn.getAutoCommit());
		insert(conn, "kept");
		wc.end();
		assertEquals(1, count("kept"));
		assertFalse(wc.isTrx());

		wc.begin();
		insert(wc.getConnection(Hosts.DS, Hosts.jndiEnv()), "undone");
		wc.setRollback();
		wc.end();
		assertEquals(0, count("undone"));

		// Outside begin and end, the connection is back in auto-commit mode.
		conn = wc.getConnection(Hosts.DS, Hosts.jndiEnv());
		assertTrue(conn.getAutoCommit());
		wc.close();
		assertTrue(conn.isClosed());
	}

	@Test
	public void failedCommitIsThrown() throws Exception {
		WAFConnection wc = new WAFConnectionImpl();
		wc.begin();
		Connection conn = wc.getConnection(Hosts.DS, Hosts.jndiEnv());
		insert(conn, "lost");
		// Closing the connection under the wrapper makes the commit in end fail; the SQLException
		// must propagate with isTrx already false, and the insert is lost.
		conn.close();
		try {
			wc.end();
			fail();
		} catch (SQLException e) {
			assertFalse(wc.isTrx());
		}
		assertEquals(0, count("lost"));
	}

	@Test
	public void unknownNameGivesSQLException() {
		try {
			new WAFConnectionImpl().getConnection("java:openejb/Resource/none", Hosts.jndiEnv());
			fail();
		} catch (SQLException e) {
			assertEquals("[NamingException]Not found : 'java:openejb/Resource/none'.", e.getMessage());
		}
	}

	@Test
	public void monitorWarnsAboutHeldConnectionAndEndsWhenClosed() throws Exception {
		Properties settings = PropertyLoader.getInstance().getProperties();
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// These are set on the live Properties object that the monitor reads: 100 ms checks and a
		// 300 ms threshold make the warning appear quickly, and the finally block must restore
		// them or later tests would see them.
		settings.setProperty("waf.sql.wafconnection.monitor.interval", "100");
		settings.setProperty("waf.sql.wafconnection.monitor.checkEleapsedTime", "300");
		System.setErr(new PrintStream(captured, true));
		try {
			WAFConnection wc = new WAFConnectionImpl();
			wc.getConnection(Hosts.DS, Hosts.jndiEnv());
			// Keeps the connection held until the warning shows up in the captured standard error.
			waitFor(captured);
			wc.close();
			assertTrue(waitFor(null));
			try {
				// A failed lookup must not leave a monitor thread running either.
				new WAFConnectionImpl().getConnection("java:openejb/Resource/none", Hosts.jndiEnv());
			} catch (SQLException e) {
			}
			assertTrue(waitFor(null));
		} finally {
			System.setErr(err);
			settings.setProperty("waf.sql.wafconnection.monitor.interval", "2000");
			settings.setProperty("waf.sql.wafconnection.monitor.checkEleapsedTime", "10000");
		}
		assertTrue(captured.toString().indexOf("[WARN] WAF Connection use time : ") >= 0);
	}

	/** Waits for the warning (captured given), or until no monitor thread is left alive. */
	private static boolean waitFor(ByteArrayOutputStream captured) throws Exception {
		long until = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < until) {
			if (captured != null ? captured.toString().indexOf("WAF Connection use time") >= 0 : !monitorAlive()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static boolean monitorAlive() {
		// Ten spare slots, because activeCount is only an estimate and threads may start between
		// the two calls.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++) {
			if (threads[i] instanceof WAFConnectionMonitor) {
				return true;
			}
		}
		return false;
	}
}
