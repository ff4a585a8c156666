/*
 * Callback that receives the parser, a name, a buffer and a size, and returns nothing.
 */
package com.intel.dcm.sso.parser;

import java.nio.ByteBuffer;

public interface HTTPErrorCallback {
	void cb(HTTPParser p, String name, ByteBuffer data, int size);
}
