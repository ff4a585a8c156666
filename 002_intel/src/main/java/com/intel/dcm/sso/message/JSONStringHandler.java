package com.intel.dcm.sso.message;

/**
 * JSONManager picks this when the trimmed input starts with "{".
 */
class JSONStringHandler extends AbstractStringDataHandler {

	public JSONStringHandler(String strData, Class classType) {
		super(strData, classType);
	}

	@Override
	public Object parseString2Object() {
		// TODO implement the method
		return null;
	}
}
