/*
 * Local EJB interface that checks a user id and password and creates new users.
 */
package kr.co.privirix.j2ee.components.signon.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

public interface SignOnLocal extends EJBLocalObject {
    public boolean authenticate(String userId, String password);    
    
    public void createUser(String userId, String password)
    throws CreateException;
}
