/*
 * Node manager whose refresh replaces the inherited root with the root held by its node saver.
 */
package com.velvera.jdcm.managers;

import com.velvera.jhierarchy.managers.NodeManager;
import com.velvera.jhierarchy.savers.INodeSaver;

public class DcmNodeManager extends NodeManager {

	public DcmNodeManager(INodeSaver nodeSaver) {
		super(nodeSaver);
	}

	public void refresh() {
		root = this.nodeSaver.getRoot();
	}

}
