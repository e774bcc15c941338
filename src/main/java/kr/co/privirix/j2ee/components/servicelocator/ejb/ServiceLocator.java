/*
 * Looks up JMS queue connection factories and queues by JNDI name, building a new InitialContext
 * for each lookup and casting the result; a NamingException is wrapped in ServiceLocatorException,
 * and an object of the wrong type surfaces as ClassCastException.
 */
package kr.co.privirix.j2ee.components.servicelocator.ejb;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import kr.co.privirix.j2ee.components.servicelocator.ServiceLocatorException;

/**
 * JMS 자원을 JNDI에서 찾아 반환한다.
 */
public class ServiceLocator {

	public QueueConnectionFactory getQueueConnectionFactory(String jndiName) throws ServiceLocatorException {
		return (QueueConnectionFactory) lookup(jndiName);
	}

	public Queue getQueue(String jndiName) throws ServiceLocatorException {
		return (Queue) lookup(jndiName);
	}

	private Object lookup(String jndiName) throws ServiceLocatorException {
		try {
			return new InitialContext().lookup(jndiName);
		} catch (NamingException ne) {
			throw new ServiceLocatorException(ne);
		}
	}
}
