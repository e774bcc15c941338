package kr.co.privirix.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import kr.co.privirix.common.config.WAFConfig;

/**
 * @목적   : 숫자 Formatting를 위한 util
 */

public class NumberFormatter {

	//=======================================
	// 생성자/멤버변수
	//=======================================
	/** 디폴트 생성자 */
	private NumberFormatter() {}

	//=======================================
	// Public Method
	//=======================================
	/**
	 * 수량에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @return : format이 적용된 문자열
	 */
	public static String formatQty(String src) throws Exception {
		// Null or blank is returned unchanged; other non-numeric text throws
		// NumberFormatException.
		if(src != null && !"".equals(src.trim()))
			return formatQty(Double.parseDouble(src));

		else return src;
	}

	/**
	 * 수량에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @param pattern : format을 적용할 패턴
	 * @return : format이 적용된 문자열
	 */
	public static String formatQty(String src, String pattern) throws Exception {
		if(src != null && !"".equals(src.trim()))
			return formatQty(Double.parseDouble(src), pattern);

		else return src;
	}

	/**
	 * 수량에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @return : format이 적용된 문자열
	 */
	public static String formatQty(double src) throws Exception {
		// The default pattern keeps two decimals without grouping, e.g. 1234.5 gives "1234.50".
		return formatQty(src, WAFConfig.get("waf.formatter.qty.PATTERN", "########0.00"));
	}

	/**
	 * 수량에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @param pattern : format을 적용할 패턴
	 * @return : format이 적용된 문자열
	 */
	public static String formatQty(double src, String pattern) throws Exception {
		NumberFormat formatter = NumberFormat.getInstance();

		((DecimalFormat) formatter).applyPattern(pattern);
		return formatter.format(src);
	}

	/**
	 * 화폐에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @return : format이 적용된 문자열
	 */
	public static String formatCurrency(String src) throws Exception {
		if(src != null && !"".equals(src.trim()))
			return formatCurrency(Double.parseDouble(src));

		else return src;
	}

	/**
	 * 화폐에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @param pattern : format을 적용할 패턴
	 * @return : format이 적용된 문자열
	 */
	public static String formatCurrency(String src, String pattern) throws Exception {
		if(src != null && !"".equals(src.trim()))
			return formatCurrency(Double.parseDouble(src), pattern);

		else return src;
	}
            
	/**
	 * 화폐에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @return : format이 적용된 문자열
	 */
	public static String formatCurrency(double src) throws Exception {
		// The default pattern groups by thousands and drops decimals, e.g. 1234567.6 gives
		// "1,234,568".
		return formatCurrency(src, WAFConfig.get("waf.formatter.currency.PATTERN", "###,###,###,##0"));
	}

	/**
	 * 화폐에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @param pattern : format을 적용할 패턴
	 * @return : format이 적용된 문자열
	 */
	public static String formatCurrency(double src, String pattern) throws Exception {
		NumberFormat formatter = NumberFormat.getCurrencyInstance();

		((DecimalFormat) formatter).applyPattern(pattern);
		return formatter.format(src);
	}

	/**
	 * 백분율에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @return : format이 적용된 문자열
	 */
	public static String formatPercent(String src) throws Exception {
		if(src != null && !"".equals(src.trim()))
			return formatPercent(Double.parseDouble(src));

		else return src;
	}

	/**
	 * 백분율에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @param pattern : format을 적용할 패턴
	 * @return : format이 적용된 문자열
	 */
	public static String formatPercent(String src, String pattern) throws Exception {
		if(src != null && !"".equals(src.trim()))
			return formatPercent(Double.parseDouble(src), pattern);

		else return src;
	}

	/**
	 * 백분율에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @return : format이 적용된 문자열
	 */
	public static String formatPercent(double src) throws Exception {
		// The % in the pattern multiplies by 100, e.g. 0.25 gives "25.00%".
		return formatPercent(src, WAFConfig.get("waf.formatter.percent.PATTERN", "##,##0.00%"));
	}

	/**
	 * 백분율에 대한 format 패턴을 적용한다.
	 * @param src : format을 적용할 원본데이터
	 * @param pattern : format을 적용할 패턴
	 * @return : format이 적용된 문자열
	 */
	public static String formatPercent(double src, String pattern) throws Exception {
		NumberFormat formatter = NumberFormat.getPercentInstance();

		((DecimalFormat) formatter).applyPattern(pattern);
		return formatter.format(src);
	}


    /**
     * number에 대한 기본 Format을 적용한다.
     * @param src : format을 적용할 원본데이터
     * @return : format이 적용된 문자열
     */
    public static String formatNumber(String src) throws Exception {
    	// No blank check here: null or empty input throws.
    	return formatNumber(Double.parseDouble(src));
    }

    /**
     * number에 대한 기본 Format을 적용한다.
     * @param src : format을 적용할 원본데이터
     * @return : format이 적용된 문자열
     */
    public static String formatNumber(double src) throws Exception {
        NumberFormat formatter = NumberFormat.getInstance();
        return formatter.format(src);
    }        

    /***
     * BigDecimal로 곱셈, 나눗셈 연산을 처리한다.
     * 나눗셈은 소수점 이하 4자리까지 계산한다.
     */
     public static String multiply(String src1, String src2) {
		try {
			BigDecimal a = new BigDecimal(src1);
			BigDecimal b = new BigDecimal(src2);

			// Exact product as a string; invalid input gives "".
			return a.multiply(b).toString();
		} catch (Exception e) {}
		return "";
	}

	public static double multiply(double src1, double src2) {
		try {
			// BigDecimal(double) keeps the binary error of the double, e.g. 0.1 is not exactly one
			// tenth.
			BigDecimal a = new BigDecimal(src1);
			BigDecimal b = new BigDecimal(src2);

			return a.multiply(b).doubleValue();
		} catch (Exception e) {}
		// Double.MIN_VALUE is the smallest positive double, not a negative sentinel.
		return Double.MIN_VALUE;
	}


    public static String divide(String src1, String src2) {
		try {
			BigDecimal a = new BigDecimal(src1);
			BigDecimal b = new BigDecimal(src2);

			// Four decimal places with half-down rounding; division by zero gives "".
			return a.divide(b, 4, BigDecimal.ROUND_HALF_DOWN).toString();
		} catch (Exception e) {}
		return "";
	}

    
	public static double divide(double src1, double src2) {
		try {
			BigDecimal a = new BigDecimal(src1);
			BigDecimal b = new BigDecimal(src2);

			// Uses half-up rounding, unlike the String version; division by zero gives
			// Double.MIN_VALUE.
			return a.divide(b, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
		} catch (Exception e) {
		}
		return Double.MIN_VALUE;
	}
    /***
     * src2에서 src1이 차지하는 %을 계산하고 formatPercent()의 기본값으로 Format한다.
     */
     public static String computePercent(String src1, String src2) {
		try {
			return computePercent(Double.parseDouble(src1), Double.parseDouble(src2));
		} catch (Exception e) {}
		return "";
	}
    
	public static String computePercent(double src1, double src2) {
		try {
			// The four-decimal quotient is formatted as a percent, e.g. 1 and 4 give "25.00%"; a
			// zero divisor, which divide answers with Double.MIN_VALUE, gives "".
			double quotient = divide(src1, src2);
			if (quotient != Double.MIN_VALUE) return formatPercent(quotient);
		} catch (Exception e) {}
		return "";
	}    

     public static void main(String args[]) throws Exception {
         String  src1 = "1";
         String  src2 = "4";

         System.out.println("computePercent=" + computePercent(src1,src2));
         System.out.println("multiply=" + multiply(src1,src2));
     }
}
