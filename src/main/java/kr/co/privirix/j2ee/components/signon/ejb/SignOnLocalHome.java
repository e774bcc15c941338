/*
 * Local home interface that creates SignOnLocal instances, failing with CreateException.
 */
package kr.co.privirix.j2ee.components.signon.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SignOnLocalHome extends EJBLocalHome {  
  public SignOnLocal create() throws CreateException;

}
