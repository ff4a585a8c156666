/*
 * Thread manager whose beforeRun hook, when given a DcmResult, cancels and forgets every tracked
 * entry keyed by a DcmResult of the same type.
 */
package com.velvera.jdcm.managers;

import com.velvera.jdcm.result.DcmResult;
import com.velvera.jmvc.threadManagers.ThreadManager;

import java.util.Iterator;
import java.util.concurrent.Future;

public class DcmViewThreadManager extends ThreadManager {

	public DcmViewThreadManager() {
		super();
	}
	
	public DcmViewThreadManager(int corePoolSize) {
		super(corePoolSize);
	}

	@Override
	protected void beforeRun(Object object) {
		if(object instanceof DcmResult) {
			int type = ((DcmResult)object).type;
			Iterator<Object> iterator = threadsMap.keySet().iterator();
			while(iterator.hasNext()) {
				Object obj = iterator.next();
				if(obj instanceof DcmResult) {
					int aType = ((DcmResult)obj).type;
					if(aType == type) {
						((Future) threadsMap.get(obj)).cancel(false);
						threadsMap.remove(obj);
						// The entry was removed through the map and not the iterator, so the scan
						// restarts from the beginning; keys it checks again already failed the
						// type test.
						iterator = threadsMap.keySet().iterator();
					}
				}
			} 
		}
	}

}
