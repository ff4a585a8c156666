package com.intel.dcm.sso.message;

/**
 * Holds a start offset and a length, with no range checks.
 */
class PieceChunk {
	int startIndex;
	int contentLength;
	
	PieceChunk(int startIndex, int length) {
		this.startIndex = startIndex;
		this.contentLength = length;
	}
}
