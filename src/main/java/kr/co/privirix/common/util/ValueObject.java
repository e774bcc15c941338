package kr.co.privirix.common.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Like TransferObject but keys are upper-cased only when not case-sensitive, and Dates are stored
 * as given.
 */
public class ValueObject implements Serializable {

	private Map map = null;
	private List list = null;
	private boolean isCaseSensitive = false;

	public ValueObject(){
		map = new HashMap();
		list = new ArrayList();
		isCaseSensitive = false;
	}
	
	public ValueObject(boolean isCaseSensitive){
		map = new HashMap();
		list = new ArrayList();
		this.isCaseSensitive = isCaseSensitive;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 공백.
	 */
	public String get(int index) {
		return getString(index);
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 공백.
	 */
	public String getString(int index) {
		String key = (String)list.get(index);
		return get(key);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 공백.
	 */
	public String get(String key) {
		return get(key, "");
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 * @param key 키.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public String get(String key, String defaultValue) {
		Object o = map.get(this.caseCheckKey(key));
		if(o != null) {
			return o.toString();
		} else {
			return defaultValue;
		}
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 통화로 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 공백.
	 */
	public String getCurrency(int index) {
		return getCurrency(index, "");
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 통화로 반환한다.
	 * @param index 인덱스.
	 * @param defaultValue 기본값.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public String getCurrency(int index, String defaultValue) {
		String key = (String)list.get(index);
		return getCurrency(key, defaultValue);
	}

	/**
	 * 특정 키에 대한 값을 통화로 반환한다.
	 * 
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 공백.
	 */
	public String getCurrency(String key) {
		return getCurrency(key, "");
	}

	/**
	 * 특정 키에 대한 값을 통화로 반환한다.
	 * @param key 키.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public String getCurrency(String key, String defaultValue) {
		try {
			// A missing key makes defaultValue itself the parsed text, so a non-numeric default
			// comes back unformatted via the catch. Example: "1234567" formats as "1,234,567".
			double doubleValue = Double.parseDouble(get(key, defaultValue));
			DecimalFormat form = (DecimalFormat) NumberFormat.getCurrencyInstance();
			form.applyPattern("###,###,###,###,###");

			return form.format(doubleValue);
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 0.
	 */
	public int getInt(int index) {
		return getInt(index, 0);
	}

	/**
	 * 특정 키에 대한 값을 integer형으로 반환한다.
	 * @param index 인덱스.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public int getInt(int index, int defaultValue) {
		String key = (String)list.get(index);
		return getInt(key, defaultValue);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 0.
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 * @param key 키.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public int getInt(String key, int defaultValue) {
		// A missing key gives "" which fails parsing, so defaultValue is returned; any other
		// Throwable leaves 0.
		int result = 0;
		try {
			result = Integer.parseInt(get(key));
		} catch (NumberFormatException ne) {
			result = defaultValue;
		} catch(Throwable ex) {
		}

		return result;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 0.
	 */
	public long getLong(int index) {
		return getLong(index, 0);
	}

	/**
	 * 특정 키에 대한 값을 long형으로 반환한다.
	 * @param index 인덱스.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public long getLong(int index, long defaultValue) {
		String key = (String)list.get(index);
		return getLong(key, defaultValue);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 0.
	 */
	public long getLong(String key) {
		return getLong(key, 0);
	}

	/**
	 * 특정 키에 대한 값을 long형으로 반환한다.
	 * @param key 키.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public long getLong(String key, long defaultValue) {
		long result = 0;
		try {
			result = Long.parseLong(get(key));
		} catch (NumberFormatException ne) {
			result = defaultValue;
		} catch(Throwable ex) {
		}
		return result;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 0.
	 */
	public float getFloat(int index) {
		return getFloat(index, 0);
	}

	/**
	 * 특정 키에 대한 값을 float형으로 반환한다.
	 * @param index 인덱스.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public float getFloat(int index, float defaultValue) {
		String key = (String)list.get(index);
		return getFloat(key, defaultValue);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 0.
	 */
	public float getFloat(String key) {
		return getFloat(key, 0);
	}

	/**
	 * 특정 키에 대한 값을 float형으로 반환한다.
	 * @param key 키.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public float getFloat(String key, float defaultValue) {
		float result = 0;
		try {
			result = Float.parseFloat(get(key));
		} catch (NumberFormatException ne) {
			result = defaultValue;
		} catch(Throwable ex) {
		}
		return result;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return 지정한 인덱스의 키에대한 값. 값이 없을경우 0.
	 */
	public double getDouble(int index) {
		return getDouble(index, 0);
	}

	/**
	 * 특정 키에 대한 값을 double형으로 반환한다.
	 * @param index 인덱스.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public double getDouble(int index, double defaultValue) {
		String key = (String)list.get(index);
		return getDouble(key, defaultValue);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값. 값이 없을경우 0.
	 */
	public double getDouble(String key) {
		return getDouble(key, 0);
	}

	/**
	 * 특정 키에 대한 값을 double형으로 반환한다.
	 * @param key 키.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public double getDouble(String key, double defaultValue) {
		double result = 0;
		try {
			result = Double.parseDouble(get(key));
		} catch (NumberFormatException ne) {
			result = defaultValue;
		} catch(Throwable ex) {
		}
		return result;
	}

	/**
	 * 특정 인덱스의 키에 대한 값을 반환한다.
	 *
	 * @param index 인덱스.
	 * @return BigDecimal.
	 */
	public BigDecimal getBigDecimal(int index) {
		String key = (String)list.get(index);
		return getBigDecimal(key, "0");
	}

	/**
	 * 특정 키에 대한 값을 BigDecimal형으로 반환한다.
	 * @param index 인덱스.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public BigDecimal getBigDecimal(int index, String defaultValue) {
		String key = (String)list.get(index);
		return getBigDecimal(key, defaultValue);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 값.
	 */
	public BigDecimal getBigDecimal(String key) {
		return getBigDecimal(key, "0");
	}

	/**
	 * 특정 키에 대한 값을 BigDecimal형으로 반환한다.
	 * @param key 키.
	 * @param defaultValue 기본값.
	 * @return 지정한 키에대한 값. 값이 없을경우 defaultValue값을 반환한다.
	 */
	public BigDecimal getBigDecimal(String key, String defaultValue) {
		// If defaultValue is also non-numeric, that second NumberFormatException propagates out of
		// the catch.
		BigDecimal result = null ;
		try {
			result = new BigDecimal(get(key));
		} catch (NumberFormatException ne) {
			result =  new BigDecimal(defaultValue);
		} catch(Throwable ex) {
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
		String key = (String)list.get(index);
		return getObject(key);
	}

	/**
	 * 특정 키에 대한 값을 반환한다.
	 *
	 *
	 * @param key 키.
	 * @return 지정한 키에대한 Object. 값이 없을경우 null.
	 */
	public Object getObject(String key) {
		return map.get(this.caseCheckKey(key));
	}

	public Date getDate(int index){
		String key = (String)list.get(index);
		return getDate(key);
	}

	public String getDate(int index, String pattern){
		String key = (String)list.get(index);
		return getDate(key, pattern);
	}

	public Date getDate(String key){

		Date result = null;
		try {
			/*
			 * string 타입의 "yyyy-MM-dd HH:mm:ss.S" 패턴으로 저장된 데이터를 get하면
			 * ClassCastException 이 throw 된다. 예: sqlVO.set("date","2004-01-01 16:54:00");
			 */

			result = (Date)map.get(this.caseCheckKey(key));

		} catch (ClassCastException cce) {
			try {
				if("".equals(get(key))) {
					result = null;
				} else {
					result = DateUtil.parseDate(get(key),"yyyy-MM-dd HH:mm:ss.S");
				}
			} catch (Exception ex) {
				result = null;
			}
		}

		return result;
	}

	public String getDate(String key, String pattern){
		DateFormat formtter = new SimpleDateFormat(pattern, Locale.KOREA);
		// A missing or unparsable value makes getDate null, which gives "".
		Date date = getDate(key);
		return date == null ? "" : formtter.format(date);
	}

	/**
	 * Primitives are stored as their String form so every typed getter can parse them back.
	 */
	public void set(String key, int value) {
		set(key, String.valueOf(value));
	}

	public void set(String key, long value) {
		set(key, String.valueOf(value));
	}

	public void set(String key, float value) {
		set(key, String.valueOf(value));
	}

	public void set(String key, double value) {
		set(key, String.valueOf(value));
	}

	public void set(String key, Object object ) {
		map.put( this.caseCheckKey(key), object);
		// The key is added to the list once; later sets only replace the value.
		if(!list.contains(this.caseCheckKey(key))){
			list.add( this.caseCheckKey(key));
		}
	}

	public boolean isNull(int index) {
		if (getObject(index) == null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isNull(String key) {
		if (getObject(key) == null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEmpty(int index) {
		if(get(index) != null && !"".equals(get(index))){
			return false;
		} else {
			return true;
		}
	}

	public boolean isEmpty(String key) {
		if(get(key) != null && !"".equals(get(key))){
			return false;
		} else {
			return true;
		}
	}

	public Object remove(String key){
		if(key == null) return null;
        Object obj = null;
		if(this.containsKey(key)) {
            // The list entry is removed first; obj is then overwritten, so the map value is
            // returned.
            obj = list.remove(list.indexOf(this.caseCheckKey(key)));
			obj = map.remove(this.caseCheckKey(key));
		}
		return obj;
	}

	/**
	 * ValueObject의 데이터를 설정한다.
	 *
	 * @param addValueObject 설정할 ValueObject.
	 */
	public void add(ValueObject addValueObject) {
		if (addValueObject != null ) {
			for (int i = 0; i < addValueObject.size(); i++) {
				set(addValueObject.getKey(i), addValueObject.getObject(i));
			}
		}
	}

	public ValueObject copy() {
		// The copy always uses the default case-insensitive mode whatever this instance uses, and
		// values are shared, not cloned.
		ValueObject vo = new ValueObject();
		for (int i = 0; i < size(); i++) {
			vo.set(this.getKey(i), this.getObject(i));
		}
		return vo;
	}
	private boolean isIndexValid(int index) {
		if(index >= 0 && index < list.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * ValueObject내 데이터를 초기화 한다.
	 */
	public void clear(){
		if(map != null) map.clear();
		if(list != null) list.clear();
	}

	/**
	 * 값의 갯수를 반환한다.
	 */
	public int size() {
		return list.size();
	}

	public boolean containsKey(String key) {
		if(key == null) return false;
		return map.containsKey( this.caseCheckKey(key) );
	}

	/**
	 * 특호 키에 대한 이름을 반환한다.
	 *
	 *
	 * @param index 인덱스.
	 * @return 키 이름.
	 */
	public String getKey(int index){
		return (String)list.get(index);
	}

	/**
	 * 전체 키를 반환한다.
	 * @return key를 가진 List
	 */
	public List getKeys() {
		// The live key list is returned, so changing it breaks the list-map pairing.
		return list;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		if((list != null) && (list.size() > 0)) {
			buf.append("{");
			for (int i = 0; i < list.size(); i++) {
				String key = (String)list.get(i);
				Object value = map.get( this.caseCheckKey(key));
				buf.append(key).append("=").append(value).append(", ");
			}
			buf.setLength(buf.length()-2);
			buf.append("}");
		}
		return buf.toString();
	}
	
	private String caseCheckKey(String key) {
	    // In case-sensitive mode the key is used as given; otherwise it is upper-cased, and a null
	    // key throws.
	    if (isCaseSensitive)
	        return key;
	    
	    return key.toUpperCase();
	}
	
	
}
