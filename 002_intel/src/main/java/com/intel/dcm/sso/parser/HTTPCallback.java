/*
 * Single-method callback that receives the parser and returns an int.
 */
package com.intel.dcm.sso.parser;

public interface HTTPCallback {
	int cb(HTTPParser p);
}
