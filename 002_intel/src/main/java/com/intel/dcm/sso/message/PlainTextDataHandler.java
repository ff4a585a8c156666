package com.intel.dcm.sso.message;

import com.intel.dcm.sso.MITM;

public class PlainTextDataHandler extends AbstractStringDataHandler {

	public PlainTextDataHandler(String strData, Class classType) {
		super(strData, classType);
	}

	@Override
	public Object parseString2Object() {
		MITM.logger.trace("Parsing key-value paired form data..." + "["
				+ strData + "]");
		// Pairs are split on CRLF. JSONManager picks this handler for any input containing a
		// newline.
		return parseKeyValueString2Object(Message.CRLF);
	}

}
