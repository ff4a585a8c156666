package com.intel.dcm.global;

/**
 * Callbacks used by ResourcePool. Whatever newResource returns is counted against the maximum pool
 * size.
 */
public interface ResourceFactory<E> {
	/**
	 * This method is called when the resource pool needs to allocate a new resource.
	 * @return the new resource
	 * @throws Exception the allocation failed.
	 */
	E newResource() throws Exception;
	
	/**
	 * This method is called by the resource pool when a resource is returned to pool.
	 * @param resource
	 */
	void resetResource(E resource);
	
	/**
	 * This method is called by the resource pool to close a resource.
	 * @param resource
	 * @throws Exception closing the resource failed.
	 */
	void closeResource(E resource) throws Exception;
}
