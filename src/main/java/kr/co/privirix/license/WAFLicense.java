package kr.co.privirix.license;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * Loads the waf.license resource, then checks app name, server IP and expiry. Any failed check
 * prints a code and ends the JVM with status 0.
 */
public class WAFLicense extends Properties {
	
	private String license_file_name = "waf.license";
	private boolean is_available_license = true;
	private String  app_name  ="";
	private String  signature ="";
	private String  server_ip ="";
	private String  expire_date ="";



	/**
	* WAFLicense 클래스의 생성자
	*/
  public WAFLicense() {

		try{

				// A name without a leading slash is resolved in this class's package.
				InputStream is = this.getClass().getResourceAsStream(license_file_name);
				
      	super.load(is);

				app_name  = getProperty( "waf.license.app.name","" );
				signature = getProperty( "waf.license.app.signature","" );
				server_ip = getProperty( "waf.license.server.ip","" );
				expire_date=getProperty("waf.license.expire.date","" );

				//.APPLICATION NAME이 all이면 APPLICATION NAME은 비교하지 않는다.
				if( ! parse( signature ).equals( "any_app_name_allowed" ) ) {
					
					//. APPLICATION NAME이 없으면 실행하지 않는다.
					if( signature.equals( "" ) ){
						printLicenseInvalidated( "WAF-2000" );
						System.exit( 0 );
					}

					//.APPLICATION NAME 을 비교하여 틀리면 실행하지 않는다.
					if( !app_name.equals ( parse( signature ) ) ){        
						printLicenseInvalidated( "WAF-2100" );
						System.exit( 0 );
					}
				}

				//.SERVER IP ADDRESS 가 all이면 SERVER IP ADDRESS는 비교하지 않는다.
				if( ! parse( server_ip ).equals( "any_server_ip_allowed" ) ){
					//. SERVER IP ADDRESS 가 없으면 실행하지 않는다.
					if( server_ip.equals( "" ) ){
						printLicenseInvalidated( "WAF-3000" );
						System.exit( 0 );
					}					

					//. SERVER IP ADDRESS 을 비교하여 틀리면 실행하지 않는다.

					InetAddress inetAddress = InetAddress.getLocalHost();

					// Only the address getLocalHost returns is compared, so other interfaces of
					// this host never match.
					if( ! parse( server_ip ).equals( inetAddress.getHostAddress() ) ) {
						printLicenseInvalidated( new StringBuffer( "WAF-3100-" ).append( inetAddress.getHostAddress() ).toString() );
						System.exit( 0 );
					}					
				}

					//. EXPIRE DATE 가 없으면 실행하지 않는다.
					if( expire_date.equals( "" ) ) {
						printLicenseInvalidated( "WAF-4000" );
						System.exit( 0 );
					}	
					
					// Both sides are yyyyMMdd integers, so numeric order is calendar order. The
					// expiry day itself still passes because the test is strictly greater. A value
					// that is not digits gives WAF-4200.
					try {
						//. EXPIRE DATE 가 지나면 실행하지 않는다.
						if( getNowDate() > Integer.parseInt( parse( expire_date ) ) ) {
							printLicenseInvalidated( "WAF-4100" );
							System.exit( 0 );
						}	
					} catch( NumberFormatException nfe ) {
						printLicenseInvalidated( "WAF-4200" );
						System.exit( 0 );					
					}


			
		}catch( IOException ioe ) {
				ioe.printStackTrace( System.err );
		}
		
	}


	/**
	 * The flag is never cleared, because failed checks exit instead.
	 */
	public boolean isAvailabeLicense() { return is_available_license; }

	public String getWafLicenseAppName() { return app_name; }

  private void printLicenseInvalidated( String errCode ) {
		System.out.println( new StringBuffer( "This License(waf.license) is invalidated(" ).append( errCode ).append( ")." ).toString() );
		System.out.println( "Application is terminated." );

		if( "WAF-4100".equals( errCode ) ) {
			System.out.println( new StringBuffer( "expire date is : " ).append( parse( expire_date ) ).toString() );
		}
	}

	// 16진수 문자열을 2자리씩 읽어 문자열로 변환한다.
	private String parse(String str) {
		byte[] temp = null;
				try {
			StringBuffer stringbuffer = new StringBuffer();
			// Each two hex digits become one char, e.g. "41" gives 'A'.
			for(int i = 0; i < str.length(); i += 2){
				stringbuffer.append((char)Integer.parseInt(str.substring(i, i + 2), 16));
			}
			String tempstr = stringbuffer.toString();
			temp = tempstr.getBytes("8859_1");
		}
		catch(Exception e) {
			System.out.println( new StringBuffer ( "parse : " ).append(e.getMessage()).toString());
		}
		return new String(temp);
	}

	/**

	* yyyymmdd형식의 8자리의 현재 날짜를 구해서 return 한다.

	*/

	private int getNowDate() {

		SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMdd", Locale.KOREA );

		return  Integer.parseInt( formatter.format( new Date() ) );

	}
}
