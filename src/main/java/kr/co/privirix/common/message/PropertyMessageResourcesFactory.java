package kr.co.privirix.common.message;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

public class PropertyMessageResourcesFactory
extends MessageResourcesFactory {
    
    public PropertyMessageResourcesFactory() {
		super();
	}
    
    /**
	 * <p>
	 * Create and return a new {@link PropertyMessageResources} instance.
	 * </p>
	 * 
	 * @param config
	 *            Configuration parameters for this resources object
	 */
	public MessageResources createResources(String config) {
		// Passes the factory's returnNull setting so the created resources follow the same
		// missing-key behaviour.
		return (new PropertyMessageResources(this, config, this.returnNull));
	}
	
}
