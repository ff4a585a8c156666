/*
 * Thread factory that makes every pool thread a DcmThread, so that failures get recorded.
 */
package com.intel.dcm.global;

import java.util.concurrent.ThreadFactory;

public class DcmThreadFactory implements ThreadFactory
{
	public DcmThreadFactory() {
		super();
	}

	public Thread newThread(Runnable r) {
		return new DcmThread(r);
	}
}
