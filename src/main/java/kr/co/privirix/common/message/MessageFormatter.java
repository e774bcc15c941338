package kr.co.privirix.common.message;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 *
 *<pre>
 * 메시지 포멧을 수행하여 메시지 객체를 반환한다.
 *</pre>
 */
public class MessageFormatter {
	
	private List m_tokens = new ArrayList();
	
	private List m_patterns = new ArrayList();
	
	/**
	 *
	 *<pre>
	 * 패턴객체
	 *</pre>
	 */
	class PatternObject {
		
		private int m_index;
		
		private String m_type;
		
		private String m_pattern;
		
		/**
		 *
		 *<pre>
		 *  index$type$pattern 형식의 문자열을 해석한다.
		 *</pre>
		 */
		private void setParams(String param) {
			// Empty fields collapse, so "1$$#" yields type "#" and no pattern; a non-numeric index
			// throws NumberFormatException.
			StringTokenizer st = new StringTokenizer(param, "$");
			String token = null;
			int seq = 0;
			while(st.hasMoreTokens()) {
				token = st.nextToken();
				if (seq == 0) {
					m_index = Integer.parseInt(token);
				} else if (seq == 1) {
					m_type = token;
				} else if (seq == 2) {
					m_pattern = token;
				}
				seq++;
			}
		}
		
		public int getIndex() {
			return m_index;
		}
		
		public String getType() {
			return m_type;
		}
		
		public String getPattern() {
			return m_pattern;
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer("{PatternObject:");
			sb.append("index=").append(m_index).append(", ");
			sb.append("type=").append(m_type).append(", ");
			sb.append("pattern=").append(m_pattern).append("}");
			return sb.toString();
		}
		
		public PatternObject(String param) {
			setParams(param);
		}
		
		public PatternObject(int index, String type) {
			this(index, type, null);
		}
		
		public PatternObject(int index, String type, String pattern) {
			m_index = index;
			m_type = type;
			m_pattern = pattern;
		}
	}
	
	private static boolean isDebug = true;
	private static SimpleDateFormat m_dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	/**
	 *
	 *<pre>
	 *  메시지 형식 설정.
	 *  1. {0}님, 현재 잔액은 {1$number$#,###}원 입니다.
	 *  2. {0}님, 현재 잔액은 {1$number$#}원 입니다.
	 *</pre>
	 */
	public MessageFormatter(String message) {
		parse(message);
	}
	
	/**
	 *
	 *<pre>
	 *  메시지 포멧을 반환한다.
	 *</pre>
	 */
	public String format(Object[] objs) {
		StringBuffer sb = new StringBuffer();
		// The token list always holds one more entry than there are placeholders, so the last
		// literal is appended after the loop; each placeholder takes the argument its index names,
		// and a missing or unformattable argument becomes "{???}".
		for(int i = 0; i < m_tokens.size() - 1; i++) {
			sb.append(m_tokens.get(i));
			try {
				sb.append(format(i, objs[((PatternObject)m_patterns.get(i)).getIndex()]));
			} catch (Exception e) {
				sb.append("{???}");
			}
		}
		sb.append(m_tokens.get(m_tokens.size() - 1));
		return sb.toString();
	}
	
	/**
	 *
	 *<pre>
	 *  데이타를 패턴에 대응되게 형식화 한다.
	 *</pre>
	 */
	public String format(int i, Object obj) {
		// Returned unchanged when the pattern is missing or the argument does not match its type,
		// e.g. "{1}" for a String passed to a number slot.
		String v = new StringBuffer("{").append(i).append("}").toString();
		try {
			PatternObject pattern = (PatternObject)m_patterns.get(i);
			if ("number".equals(pattern.getType())) {
				// A formatter of its own per call, so concurrent formats never share one; any Number
				// is accepted, and another type leaves the "{i}" text.
				v = new DecimalFormat(pattern.getPattern()).format(obj);
			} else if ("date".equals(pattern.getType())) {
				v = new SimpleDateFormat(pattern.getPattern()).format((Date)obj);
			} else {
				v = String.valueOf(obj);
			}
		} catch (Exception e) {
			//비정상적인 패턴.
		} catch (Throwable e) {
		}
		return v;
	}
	
	/**
	 *
	 *<pre>
	 *  메시지를 파싱한다.
	 *  1. {0}님, 현재 잔액은 {1$number$#,###}원 입니다.
	 *  2. {0}님, 현재 잔액은 {1$number$#}원 입니다.
	 *  3. ...
	 *</pre>
	 */
	public void parse(String message) {
		String token = null;
		int start = 0;
		int end = 0;
		
		boolean isLoop = true;
		
		while(isLoop) {
		// Braces are not escaped and nesting is not supported; the first "}" after the first "{"
		// closes it.
		start = message.indexOf("{");
		end = message.indexOf("}", start);
		
			if (start != -1 && end != -1) {
				m_tokens.add(message.substring(0, start));
				m_patterns.add(new PatternObject(message.substring(start + 1, end)));
			} else {
				m_tokens.add(message);
				isLoop = false;
			}
			// Once the rest is kept as literal text the loop has stopped, so what this leaves is
			// unused.
			message = message.substring(end + 1);
		
		}
		
	}
	
	/**
	 *
	 *<pre>
	 *  디버깅정보를 출력한다.
	 *</pre>
	 */
	public static void debug(Object obj) {
		if (isDebug) {
			output(new StringBuffer("[DEBUG] ").append(obj).toString());
		}
	}
	
	/**
	 *
	 *<pre>
	 *  로그정보를 출력한다.
	 *</pre>
	 */
	public static void log(Object obj) {
		output(new StringBuffer("[LOG]").append(obj).toString());
	}
	
	/**
	 *
	 *<pre>
	 *  콘솔로 정보를 출력한다.
	 *</pre>
	 */
	private static void output(String message) {
		System.out.println(new StringBuffer("[").append(m_dateFormatter.format(Calendar.getInstance().getTime())).append("] ").append(message).toString());
	}
}
