/*
 * Turns a hex string into text, reading two hex digits per character, for example "4142" becomes
 * "AB".
 */
package zenvoRa;

public class Decoder {

	// 16진수 문자열을 2자리씩 읽어 문자열로 변환한다.
	public static String parse(String str) {
		byte[] temp = null;
				try {
			StringBuffer stringbuffer = new StringBuffer();
			for(int i = 0; i < str.length(); i += 2){
				stringbuffer.append((char)Integer.parseInt(str.substring(i, i + 2), 16));
			}
			String tempstr = stringbuffer.toString();
			temp = tempstr.getBytes("8859_1");
		}
		catch(Exception e) {
			System.out.println("parse : " + e.getMessage());
		}
		return new String(temp);
	}
}
