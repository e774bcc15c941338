/*
 * Gives every DAO operation an empty default body, so a concrete DAO overrides only the operations
 * it needs. Each select, insert, update, delete and update4All pair takes a ValueObject, alone or
 * with a Connection the caller supplies. Unless it is overridden, getPK returns an empty string.
 */
package kr.co.privirix.common.sql.dao;

import java.sql.Connection;

import kr.co.privirix.common.sql.WAFSQLException;
import kr.co.privirix.common.util.ValueObject;

public abstract class AbstractDAO implements DAO {

	public void select(ValueObject vo) throws WAFSQLException {}
	public void select(Connection conn, ValueObject vo) throws WAFSQLException {}
	
	public void insert(ValueObject vo) throws WAFSQLException {}
	public void insert(Connection conn, ValueObject vo) throws WAFSQLException {}
	
	public void update(ValueObject vo) throws WAFSQLException {}
	public void update(Connection conn, ValueObject vo) throws WAFSQLException {}

	public void delete(ValueObject vo) throws WAFSQLException {}
	public void delete(Connection conn, ValueObject vo) throws WAFSQLException {}

	
	public void update4All(ValueObject vo) throws WAFSQLException {}
	public void update4All(Connection conn, ValueObject vo) throws WAFSQLException {}


	public String getPK(Connection conn) throws WAFSQLException {
		return "";
	}

	

}
