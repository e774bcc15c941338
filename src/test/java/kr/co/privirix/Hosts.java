package kr.co.privirix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;

import javax.naming.Context;

/**
 * The hosts the tests run the library in: one embedded OpenEJB (JNDI, EJB, ActiveMQ) per JVM,
 * with a DataSource resource on an in-memory H2 database in Oracle mode.
 */
public class Hosts {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open, so tables made
	 * through one connection outlive it. MODE=Oracle accepts VARCHAR2 and NUMBER.
	 */
	public static final String DB_URL = "jdbc:h2:mem:waf;MODE=Oracle;DB_CLOSE_DELAY=-1";

	/** JNDI name of the DataSource resource defined in jndiEnv. */
	public static final String DS = "java:openejb/Resource/wafDS";

	/** The environment every test hands to new InitialContext(env). */
	public static Hashtable jndiEnv() {
		// A deployer's setting: ActiveMQ hands ObjectMessages only of trusted packages.
		System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "java.lang,java.util,kr.co.privirix");
		// A new table on each call, so a test may change its own copy.
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		// Declares the wafDS resource, which OpenEJB binds under the name held in DS.
		env.put("wafDS", "new://Resource?type=DataSource");
		env.put("wafDS.JdbcDriver", "org.h2.Driver");
		env.put("wafDS.JdbcUrl", DB_URL);
		return env;
	}

	/** A direct connection to the same database, as the DataSource's user. */
	public static Connection connect() throws Exception {
		return DriverManager.getConnection(DB_URL, "sa", "");
	}
}
