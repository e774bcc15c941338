package kr.co.privirix.common.factory;

import kr.co.privirix.common.sql.dao.AbstractDAO;

/** Base name handed to DAOFactory; the factory loads SampleDAOOracle. */
public class SampleDAO extends AbstractDAO {
}
