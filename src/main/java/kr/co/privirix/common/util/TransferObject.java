package kr.co.privirix.common.util;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyed map plus an insertion-ordered key list, so values can be read by name or by position;
 * every key is stored upper-cased.
 */
public class TransferObject implements Serializable {

	private Map m_map = null;
	private List m_list = null ;

	public TransferObject() {
		m_map = new HashMap();
		m_list = new ArrayList();
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 공백.
	 */
	public String get(int index) {
		String keyName = (String)m_list.get(index);
		return get(keyName);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 공백.
	 */
	public String get(String key) {
		// The lookup upper-cases the key, so "name" and "NAME" hit the same entry; a null key
		// throws NullPointerException.
		Object o = m_map.get(key.toUpperCase());
		if(o == null) {
			o = "";
		}
		return o.toString() ;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 -1.
	 */
	public int getInt(int index) {
		String keyName = (String)m_list.get(index);
		return getInt(keyName);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 -1.
	 */
	public int getInt(String key) {
		// -1 is returned both when the key is missing and when the value is not an integer, so a
		// stored "-1" can't be told apart from a failure.
		int result = -1;
		try {
			result = Integer.parseInt(this.get(key));
		} catch (NumberFormatException ne) {
		} catch(Throwable ex) {
		}
		return result;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 -1.
	 */
	public double getDouble(int index) {
		String keyName = (String)m_list.get(index);
		return getDouble(keyName);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 -1.
	 */
	public double getDouble(String key) {
		double result = -1;
		try {
			result = Double.parseDouble(this.get(key));
		} catch (NumberFormatException ne) {
		} catch(Throwable ex) {
		}
		return result;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return Date.
	 */
	public Date getDate(int index) {
		String keyName = (String)m_list.get(index);
		return getDate(keyName);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 Date.
	 */
	public Date getDate(String key) {
		Date result = null;
		try {
			// Dates are stored as Timestamp by set(), so the cast covers those; a String value
			// falls through to the ClassCastException branch and is parsed.
			Timestamp temp = (Timestamp)m_map.get(key.toUpperCase());
			if(temp != null) {
				result = new Date(temp.getTime());
			}
		} catch (ClassCastException cce) {
			try {
				if("".equals(get(key))) {
					result = null;
				} else {
					// A parse failure here yields null rather than an exception.
					result = DateUtil.parseDate(get(key),"yyyy-MM-dd HH:mm:ss.S");
				}
			} catch (Exception ex) {
				result = null;
			}
		}

		return result;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 Object. 값이 없을경우 null.
	 */
	public Object getObject(int index) {
		String keyName = (String)m_list.get(index);
		return getObject(keyName);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 Object. 값이 없을경우 null.
	 */
	public Object getObject(String key) {
		return m_map.get(key.toUpperCase());
	}

	/**
	 * 키에 대한 값을 설정한다.
	 *
	 * @param key 키.
	 * @param value 값.
	 */
	public void set(String key, Object value) {
		// Any Date is normalised to Timestamp so getDate's cast succeeds for values stored through
		// set().
		if(value instanceof Date) {
			value = new Timestamp(((Date)value).getTime());
		}
		m_map.put(key.toUpperCase(), value);
		// A repeated set keeps the key's original position and only replaces the value.
		if(!m_list.contains(key.toUpperCase())) {
			m_list.add(key.toUpperCase());
		}
	}
	private boolean isIndexValid(int index) {
		if(index >= 0 && index < m_list.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 값의 갯수를 반환한다.
	 */
	public int size() {
		return m_list.size();
	}

	public boolean containsKey(String key) {
		if(key == null) return false;
		return m_map.containsKey(key.toUpperCase());
	}

	/**
	 * 특호 키에 대한 이름을 반환한다.
	 *
	 *
	 * @param index 인덱스.
	 * @return 키 이름.
	 */
	public String getKey(int index){
		return (String)m_list.get(index);
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		if((m_list != null) && (m_list.size() > 0)) {
			buf.append("{");
			for (int i = 0; i < m_list.size(); i++) {
				String key = (String)m_list.get(i);
				Object value = m_map.get(key);
				buf.append(key).append("=").append(value).append(", ");
			}
			// Drops the trailing ", " after the last pair; an empty object prints as "".
			buf.setLength(buf.length()-2);
			buf.append("}");
		}
		return buf.toString();
	}

}
