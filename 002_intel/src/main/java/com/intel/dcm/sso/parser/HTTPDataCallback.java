/*
 * Callback that receives the parser, a buffer, a position and a length, returning an int.
 */
package com.intel.dcm.sso.parser;

import java.nio.ByteBuffer;

public interface HTTPDataCallback {
	int cb(HTTPParser p, ByteBuffer buf, int pos, int len);
}
