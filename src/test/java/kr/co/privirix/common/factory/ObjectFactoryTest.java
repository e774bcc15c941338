/*
 * Tests ObjectFactory's lookup: short aliases resolve to the sql and search implementations in any
 * letter case, any other name is loaded as a class name, and a missing class gives null rather
 * than an exception. DAOFactory is checked to turn the SampleDAO class name into an instance of
 * its SampleDAOOracle subclass, and an unknown name into null.
 */
package kr.co.privirix.common.factory;

import static org.junit.Assert.*;

import kr.co.privirix.common.sql.ColumnImpl;
import kr.co.privirix.common.sql.RowImpl;
import kr.co.privirix.common.sql.RowSetImpl;
import kr.co.privirix.common.sql.dao.DAO;
import kr.co.privirix.common.sql.search.SearchImpl;
import kr.co.privirix.common.util.DAOFactory;

import org.junit.Test;

public class ObjectFactoryTest {

	@Test
	public void aliasesInAnyCase() {
		assertTrue(ObjectFactory.getInstance("column", true) instanceof ColumnImpl);
		assertTrue(ObjectFactory.getInstance("Row", true) instanceof RowImpl);
		assertTrue(ObjectFactory.getInstance("ROWSET", true) instanceof RowSetImpl);
		assertTrue(ObjectFactory.getInstance("search", true) instanceof SearchImpl);
		// With false as the second argument, even a known alias gives null.
		assertNull(ObjectFactory.getInstance("row", false));
		assertNull(ObjectFactory.getInstance(null, true));
	}

	@Test
	public void unknownAliasIsAClassNameAndMissingClassGivesNull() {
		assertTrue(ObjectFactory.getInstance("kr.co.privirix.common.sql.RowImpl", true) instanceof RowImpl);
		assertNull(ObjectFactory.getInstance("no.such.Clazz", true));
		assertNull(ObjectFactory.getClass("no.such.Clazz"));
		assertTrue(ObjectFactory.getInstance("kr.co.privirix.common.sql.RowImpl", 3) instanceof RowImpl);
		assertNull(ObjectFactory.getInstance("kr.co.privirix.common.sql.ColumnImpl", 3));
	}

	@Test
	public void daoFactoryLoadsOracleImplementation() {
		DAO dao = DAOFactory.createDAO(SampleDAO.class.getName());
		assertTrue(dao instanceof SampleDAOOracle);
		assertNull(DAOFactory.createDAO("no.such.Dao"));
	}
}
