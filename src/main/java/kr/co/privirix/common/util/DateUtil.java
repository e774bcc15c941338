package kr.co.privirix.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.privirix.common.base.WAFLogger;
import kr.co.privirix.common.config.WAFConfig;

/**
 * @목적   : 날자를 Parsing한다.
 */
public class DateUtil {

    /**
     * Patterns are read once at class load; later config changes need a restart to take effect.
     */
    public static String PATTERN_0 = WAFConfig.get("waf.formatter.date.PATTERN_0", "yyyyMMdd");
    public static String PATTERN_1 = WAFConfig.get("waf.formatter.date.PATTERN_1", "yyyy/MM/dd");
    public static String PATTERN_2 = WAFConfig.get("waf.formatter.date.PATTERN_2", "yyyy/MM/dd HH:mm:ss");
    public static String PATTERN_3 = WAFConfig.get("waf.formatter.date.PATTERN_3", "yyyy-MM-dd HH:mm:ss.S");
    public static String PATTERN_4 = WAFConfig.get("waf.formatter.date.PATTERN_4", "yyyyMMddHHmmss");
    public static Locale useLocale = Locale.KOREA;

    // 설정값에 따라 사용할 Locale을 결정한다.
    static {
        // Only "ENGLISH" and "FRENCH" are recognised; any other value, including a misspelling,
        // falls back to KOREA.
        String locale = WAFConfig.get("waf.formatter.date.Locale", "KOREA");

        if ("ENGLISH".equals(locale))
            useLocale = Locale.ENGLISH;
        else if ("FRENCH".equals(locale))
            useLocale = Locale.FRENCH;
        else
            useLocale = Locale.KOREA;
    }


    //=======================================
    // 생성자
    //=======================================
    /** 디폴트 생성자 */
    private DateUtil() {
    }

    //=======================================
    // Public Method
    //=======================================
    /**
     * 테스트용 main
     */
    public static void main(String args[]){
        WAFLogger.sys(getSystemDate(PATTERN_0));
        String day = "2002-08-06 00:00:00.0";
    }
    /**
     * @기능    : MM.dd 형태로 이루어진 날자 문자열을 리턴한다.
     * @param   : day - YYYYMMDD형태의 날자
     *            * pattern : YYYYMMDD
     * @return  : MM.dd 형태의 날자
     */
    public static String formatMMdd(String day) {

            // Takes the last four characters and inserts a dot, e.g. "20020806" gives "08.06";
            // other lengths are returned as given, and null throws.
            if(day.length() == 8) {
                   StringBuffer sb = new StringBuffer(day.substring(4));
                   sb.insert(2, ".");
                   return sb.toString();
            }

            return day;
    }

    /**
     * @기능    : YYYYMMDD형태의 날자 문자열을 구분자를 삽입하여 리턴한다.
     * @param   : day - YYYYMMDD형태의 날자
     *
     * @return  : YYYY<구분자>MM<구분자>DD형태의 날자
     */
    public static String formatDate(String day, String delim) {

        // Built before the null check, so a null day throws here rather than returning null.
        StringBuffer sb = new StringBuffer(day);

        if(day != null && day.length()==8) {

            sb.insert(4, delim);
            // Index 7 counts the first inserted delimiter, e.g. "20020806" with "-" gives
            // "2002-08-06"; this holds only for a one-character delim.
            sb.insert(7, delim);
        }

        return sb.toString();
    }

    /**
     * @기능 : 해당 java.util.Date 를 pattern에 따라 문자열로 Formatting 한다.
     *       g.: formatDate(mydate, "yyyyMMdd");
     * @param date: 문자열로 변환하고자 하는 날자
     * @return String
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        // A new formatter per call because SimpleDateFormat is not thread-safe, so it must not be
        // shared.
        DateFormat formtter = new SimpleDateFormat(pattern, useLocale);
        return formtter.format(date);
    }

    /**
     * @기능 :  해당 문자열을 parsing하여 java.util.Date 형태로 변환한다.
     *       g.: parseDate("20020101", "yyyyMMdd");
     * @param date: 문자열 날자
     * @param pattern: 주어진 문자열의 패턴
     * @return java.util.Date
     */
    public static Date parseDate(String date, String pattern) throws Exception {
        // Parsing is lenient by default, so an out-of-range value such as month 13 rolls into the
        // next year instead of failing.
        DateFormat formtter = new SimpleDateFormat(pattern, useLocale);
        
		try {	
			return  formtter.parse(date);	
		} catch(Exception e) {
			WAFLogger.debug("[Exception]DateUtil.parseDate() -> " + e);
			throw e;
		}
    }

    /**
     * @기능 : 해당 문자열 날자를 다른 패턴으로 Formatting한다.
     *       g.: formatDate("20020101", "yyyyMMdd", "yyyy-MM-dd");
     * @param date: 문자열 날자
     * @param fromPattern: 주어진 문자열의 패턴
     * @param toPattern: 변경코자하는 패턴
     * @return String: 변경된 날자의 문자열
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {

        Date res = null;

        try {
           res = parseDate(date, fromPattern);
        } catch(Exception e) {
            // On a parse failure the input is returned unchanged, so callers cannot tell a failure
            // from success by the result.
            return date;
        }

        DateFormat formtter = new SimpleDateFormat(toPattern, useLocale);
        return formtter.format(res);
    }

    /**
     * @기능 : 현재 시스템 날자를 주어진 패턴의 문자열로 반환한다.
     *       g.: getSystemDate("yyyy-MM-dd");
     * @param pattern: 반환할 날자의 패턴
     * @return String: 현재 날자의 문자열
     */
    public static String getSystemDate(String pattern) {

        SimpleDateFormat formatter = new SimpleDateFormat (pattern,useLocale);
        return formatter.format(new Date());
    }

    /**
     * @기능 : 현재 날자 + N 달후 해당 날자를 문자열로 입력 Pattern에 맞추어 Formatting한다.
     *       g.: getAfterDate(PATTERN_0, 1)
     * @param date_num: 더할 달 수(N)
     * @return formattedDate new value
     */
    public static String getAfterDate(String pattern, int date_num) {

        SimpleDateFormat formatter = new SimpleDateFormat (pattern,useLocale);
        Calendar cal = Calendar.getInstance();

        // Adds months, not days; the day is clamped at month end, e.g. Jan 31 plus 1 gives the
        // last day of February.
        cal.add(Calendar.MONTH, date_num);
        return formatter.format(cal.getTime());
    }

     /**
     * @기능 : yyyyMMdd 형태로 오늘 날자를 문자열로 반환한다.
     * @return String
     */
     public static String getToday() {
         return getSystemDate("yyyyMMdd");
     }

    /**
     * @기능 : HH 형태로 현재 시간을 문자열로 반환한다.
     * @return String
     */
    public static String getHour() {
        return getSystemDate("HH");
    }

    /**
     * @기능 : HHmmss 형태로 현재 시간을 문자열로 반환한다.
     * @return String
     */
	public static String getTime() {
		return getSystemDate("HHmmss");
	}

    /**
     * @기능 : 해당 문자열 날자를 다른 패턴으로 Formatting한다.
     * @param dateTime: 문자열 날자/시간
     * @param fromPattern: 주어진 문자열의 패턴
     * @param toPattern: 변경코자하는 패턴
     * @return String: 변경된 날자/시간의 문자열
     */
    public static String formatDateTime(String dateTime,
                                        String fromPattern, String toPattern) {
        // Null or blank input gives "", and unparseable input is echoed back.
        if (dateTime == null || dateTime.trim().length() == 0) return "";
        SimpleDateFormat fromFormatter = new SimpleDateFormat(fromPattern, useLocale);
        Date date = null;
        try {
            date = fromFormatter.parse(dateTime);
        } catch(ParseException pe) {
            return dateTime;
        }

        SimpleDateFormat toFormatter = new SimpleDateFormat(toPattern, useLocale);
        return toFormatter.format(date);
    }

    /**
     * @기능 : 해당 문자열 시간을 toPattern 형태로 변경한다.
     * @param timeString: HHmmss 형태의 시간 문자열
     * @param toPattern: 변경코자하는 패턴
     * @return String: 변경된 시간의 문자열
     */
	public static String formatTime(String timeString, String toPattern) {
	
		return formatDateTime(timeString, "HHmmss", toPattern);
	}

	/**
     * @기능 : 해당 날자가 일주일 중에서 몇번째의 날에 해당되는지 계산한다.
     * @param dateString: YYYYMMDD 형태의 날자 문자열
     * @return int: 1(일요일) ~ 7(토요일)
     */
    public static int getDay(String dateString) {

        if(dateString != null && dateString.length() >= 8) {
            Calendar cal = java.util.Calendar.getInstance();

            // Calendar months are zero-based, hence the minus one; the time of day keeps the
            // current clock, which does not affect DAY_OF_WEEK.
            cal.set(Integer.parseInt(dateString.substring(0, 4)) ,
                Integer.parseInt(dateString.substring(4, 6)) - 1 ,
                Integer.parseInt(dateString.substring(6, 8))) ;

            return cal.get(Calendar.DAY_OF_WEEK);
        }

        // -1 marks input that is null or shorter than 8 characters; non-digits throw
        // NumberFormatException.
        return -1;
    }
}
