package kr.co.privirix.common.factory;

/** The Oracle implementation that DAOFactory.createDAO picks. */
public class SampleDAOOracle extends SampleDAO {
}
