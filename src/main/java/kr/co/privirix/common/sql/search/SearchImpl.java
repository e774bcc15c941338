package kr.co.privirix.common.sql.search;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import kr.co.privirix.common.config.WAFConfig;
import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;

public class SearchImpl implements Search{

	private int pageNo; //페이지 번호
	/**
	 * Rows per page come from waf.anchor.pageRange, with 15 passed as the default.
	 */
	private int range = WAFConfig.getInt("waf.anchor.pageRange", 15); //페이지당 출력건수
	private long totCnt; //전체 레코드 수
	
	private List parameters;
	/**
	 * fetchSize and maxRow start at 0 and are passed straight to JDBC, where 0 means the driver's
	 * fetch size and no row limit.
	 */
	private int fetchSize;
	private int  maxRow;
	
	/**
	 * The default timeout here is 60 seconds, not the 300 used by PersistentImpl.
	 */
	private int queryTimeout = 60;

	private String sqlstr;
	private String order;
	private String dsName;
	private Hashtable env;

	private SearchManager manager;

	public SearchImpl(){
		parameters  = new ArrayList();
	}

	/**
	 * DataSource명을 반환한다.
	 * 
	 */
	public String getDSName(){
		return dsName;
	}

	/**
	 * DataSource명을 설정한다.
	 * 
	 */
	public void setDSName(String dsname){
		this.dsName = dsname;
	}

	/**
	 * JNDI, JDBC의 Connection 정보를 가져온다.
	 */
	public Hashtable getEnv(){
		return env;
	}

	/**
	 * JNDI, JDBC의 Connection 정보를 설정한다.
	 */
	public void setEnv(Hashtable env){
		this.env = env;
	}

	/**
	 * Statement 정보를 가져온다.
	 * 
	 */
	public String getStatement(){
		// sqlstr must be set first, because new StringBuffer(null) throws NullPointerException,
		// including after clear. ORDER BY is appended on each read, so setOrder can change after
		// setStatement.
		StringBuffer sqlstr = new StringBuffer(this.sqlstr);

		if(order != null && !"".equals(order)){
			sqlstr.append(" ORDER BY ").append(this.order);
		}

		return sqlstr.toString();
	}

	/**
	 * Statement 정보를 설정한다.
	 * 
	 */
	public void setStatement(StringBuffer sb){
		setStatement(sb.toString());
	}


	/**
	 * Statement 정보를 설정한다.
	 * 
	 */
	public void setStatement(String sqlstr){
		this.sqlstr = sqlstr;
	}


	/**
	 * 입력 파라미터를 등록한다.
	 * 
	 */
	public void addParameter(int i) {
		// An int is stored as its decimal String, so 5 is bound as "5". PersistentImpl stores an
		// Integer instead.
		addParameter(String.valueOf(i));
	}
	
	/**
	 * 입력 파라미터를 등록한다.
	 *
	 *
	 */
	public void addParameter(Object obj) {
		if(parameters == null){
			parameters = new ArrayList();
		}
		
		// Null stays null in the list and reaches setObject. SearchManager's setNull branch
		// applies only to a NullObject the caller adds itself.
		if(obj==null){
			parameters.add(null);
		}else{
			parameters.add(obj);			
		}
	}

	
	/**
	 * 입력 파라미터 객체를 가져온다.
	 * 
	 */
	public List getParameters() {
		return parameters;
	}

	/**
	 * fetchSize를 설정한다.
	 */
	public void setFetchSize(int i){
		this.fetchSize = i;
	}

	/**
	 * fetchSize를 가져온다.
	 */
	public int getFetchSize(){
		return fetchSize;
	}

	/**
	 * 최대 가져오는 Row의 수를 반환한다.
	 */
	public int getMaxRows(){
		return maxRow;
	}

	/**
	 * 최대 가져오는 Row의 수를 설정한다.
	 */
	public void setMaxRows(int i) {
		this.maxRow = i;
	}

	/**
	 * Query Timeout 시간(초)을 반환한다.
	 */
	public int getQueryTimeout(){
		return queryTimeout;
	}
	
	/**
	 * Query Timeout 시간(초)을 설정한다.
	 */
	public void setQueryTimeout(int i) {
		this.queryTimeout = i;
	}
	
	/**
	 * 정렬 순서 정보를 설정한다.
	 */
	public void setOrder(String order) {
		this.order = order;
	}
	
	/**
	 * 페이지번호를 설정한다.
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	/**
	 * 페이지번호를 취득한다.
	 */
	public int getPageNo() {
		return this.pageNo;
	}
	
	/**
	 * 1페이지당 출력 건수를 설정한다.
	 */
	public void setRange(int range) {
		this.range = range;
	}
	
	/**
	 * 1페이지당 출력 건수를 취득한다.
	 */
	public int getRange() {
		return this.range;
	}

	/**
	 * 전체 레코드 수를 설정한다.
	 */
	public void setTotalCount(long totCnt) {
		this.totCnt = totCnt;
	}
	
	/**  
	 * 전체 레코드 수를 취득한다.
	 */
	public long getTotalCount() {
		return this.totCnt;
	}

	


	/**
	 * Search 기능을 수행한다.
	 * 
	 */
	public RowSet execute() throws WAFSQLException {
		return getSearchManager().execute(this);
	}

	/**
	 * 데이터를 비운다.
	 * 
	 */
	public void clear(){
		// Order, paging, total count and data source settings are kept.
		sqlstr = null;

		if(parameters != null)
		parameters.clear();
		
	}
		
	
	/**
	 * SearchManager를 최초 요청 시 생성하여 반환한다.
	 * 
	 */
	private SearchManager getSearchManager(){

		// The manager is created on first use and reused for later calls on this instance.
		if(manager == null){
			manager = new SearchManager();
		}

		return manager;
	}
	
	/**
	 * SQL 정보를 반환한다.
	 * 
	 */
	public String toString(){

		// Parameter indexes here start at 0, unlike the 1-based indexes in the SQL log.
		StringBuffer sb = new StringBuffer();
		
		sb.append("{Search:").append("sqlstr=").append(sqlstr);
		
		
		if(parameters != null && parameters.size() > 0){
			Object obj = null;
			
			sb.append("\nparam=(");
			
			for(int i=0; i<parameters.size(); i++){

				obj = parameters.get(i);

				if(obj==null){
					sb.append(i).append("=").append(parameters.get(i)).append(", ");					
				}else{
					sb.append(i).append("=").append(parameters.get(i).toString()).append(", ");					
				}
			}
	
			sb.setLength(sb.length()-2);
			sb.append(")");
		}

		sb.append("}");
		return sb.toString();
	}
	
}
