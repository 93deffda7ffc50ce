/*
 * Builds request XML: getData wraps the output of createModuleBody in a module element and records
 * the module so getType returns it; before that call getType returns null.
 */
package com.gensee.reqmsg;

public abstract class AbsReqmsg implements IReqmsg {


	@Override
	public String getType() {
		return moduleType;
	}
	
	protected abstract String createModuleBody();
	
	protected String getData(String module, String userId){
		this.moduleType = module;
		
		String userModuleHeadXML = String.format(
				"<module name=\"%s\" userid=\"%s\">\n", module, userId);
		
		return String.format("%s%s\n</module>", userModuleHeadXML, createModuleBody());
	}
	
	private String moduleType;
}
