package kr.co.privirix.common.util;

import kr.co.privirix.common.sql.dao.DAO;

/**
 * @목적	: 업무에서 사용하는 쿼리를 처리하는 DAO 생성.
 */
public class DAOFactory {
	//=======================================
	// 생성자
	//=======================================
	/** 생성자 */
	public DAOFactory() {
        //디폴트 생성자
	}

	//=======================================
	// Public Method
	//=======================================
	/**
	 * @기능	: 해당 디비별로 사용하는 쿼리가 다르기 때문에
	 * 			  해당 쿼리에 맞는 Object를 생성한다.
	 * @param	: daoName - implementation 하는 DAO 클래스 이름
	 * @return	: 쿼리를 처리하는 Object
	 */
	public static DAO createDAO(String daoName) {

		// CURRENT_DB is a local constant, so only the Oracle branch runs; the Mssql and null
		// branches are reached only by editing this value.
		int CURRENT_DB = 1;

		switch (CURRENT_DB) {
			// The class name is daoName plus a suffix, e.g. "a.b.UserDAO" loads
			// "a.b.UserDAOOracle"; that class needs a public no-arg constructor.
			case 1: return (DAO) newInstance(daoName + "Oracle");
			case 2: return (DAO) newInstance(daoName + "Mssql");
			default: return null;
		}

	}

	//=======================================
	// Private Method
	//=======================================
	private static Object newInstance(String className) {

		// Returns null when the class cannot be loaded or built, so createDAO returns null rather
		// than throwing.
		Object obj = null;

		try {
			try {
				obj = Class.forName(className).newInstance();
			} catch (Exception e) {
				System.out.println("[Exception] DAOFactory.newInstance("
					+ className + ")");
				System.out.println( "--> " + e.getMessage());
			}
		} catch (Throwable e) {}

		return obj;
	}

}
