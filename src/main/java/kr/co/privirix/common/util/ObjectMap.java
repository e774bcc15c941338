package kr.co.privirix.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @목적   : Object를 이름과 함께 Map에 리스트로 저장한다.
 */
public class ObjectMap implements Serializable
{
	//=======================================
	// 생성자
	//=======================================
	/** 디폴트 생성자 */
	public ObjectMap() {}

	//=======================================
	// 변수
	//=======================================
	// object를 저장하기 위한 map
	private Map m_map	 = Collections.synchronizedMap(new HashMap());
	// map에 저장한 key의 순서를 알기 위한 list
	private List m_list				 = Collections.synchronizedList(new ArrayList());

	//=======================================
	// 사용자 정의 메소드
	// =======================================
	/**
	 * @기능   : List 에서 해당 pos의 키값을 반환한다.
	 * @return : 인덱스로 찾은 키값
	 */
	public Object getKey(int pos) {
		// The key list keeps insertion order, which the map alone does not.
		return m_list.get(pos);
	}

	public boolean containsKey(Object obj) {
		if(obj == null) return false;
		return m_map.containsKey(obj);
	}

	public boolean containsValue(Object obj) {
		return m_map.containsValue(obj);
	}

	public Object getObject(int pos) {
		Object key = m_list.get(pos);
		return getObject(key);
	}

	public Object getObject(Object key) {
		return m_map.get(key);
	}

	public Object removeObject(int pos) {
		// Removes from the list by position, then from the map by key, keeping both in step.
		Object key = m_list.remove(pos);
		return removeObject(key);
	}
	public Object removeObject(Object key) {
		// Removes from the list too, so size() and positions no longer count the key.
		m_list.remove(key);
		return m_map.remove(key);
	}

	public void set(Object key, Object obj) {
		if(key != null) {
			m_map.put(key, obj);
			// Replacing an existing key keeps its original position.
			if(!m_list.contains(key)) {
				 // List and map are synchronized separately, so the put and add together are not
				 // atomic.
				 m_list.add(key);
			}
		}
	}

	public boolean isEmpty() {
		if(size() == 0) return true;
		return false;
	}

	public int size() {
		return m_list.size();
	}

	public void clear() {
		if(m_map != null) m_map.clear();
		if(m_list != null) m_list.clear();
	}

   /**
	* @기능: 클래스의 값을 Trace하기 위하여 문자열로 filling한다.
    * @return String
    */
   public  String toString() {
	   StringBuffer sb = new StringBuffer();
	   Object key = null;
	   Object val = null;
	   if (m_list != null && m_list.size() > 0) {
		   sb.append("{");
		   for(int i=0;i<m_list.size();i++) {
			   key = m_list.get(i);
			   val = m_map.get(key);
			   sb.append(key + "=" + val + ", ");
		   }
		   // Drops the trailing ", "; an empty map yields "" rather than "{}".
		   sb.setLength(sb.length()-2);
		   sb.append("}");
	   }
	   return sb.toString();
   }
}
