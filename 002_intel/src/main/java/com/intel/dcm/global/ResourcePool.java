package com.intel.dcm.global;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class implements a simple resource pool which can be used to manage limited resources.
 * This class is designed to be thread safe.
 * @param <E>
 */
public class ResourcePool<E> {
	/**
	 * Every field is guarded by this object's monitor.
	 */
	private boolean isClosed =  false;
	private LinkedList<E> freeResourcesQueue = new LinkedList<E>();
	private LinkedList<E> allocatedResources = new LinkedList<E>();
	private ResourceFactory<E> resourceFactory = null;
	/**
	 * Threads blocked in getResource. returnResource wakes one of them by interrupting it.
	 */
	private LinkedList<Thread> waitingThreads = new LinkedList<Thread>();
	private int maxPoolSize = 0;
	
	/**
	 * Constructor
	 * @param resourceFactory not null
	 * @param corePoolSize at least 1
	 * @param maxPoolSize not smaller than corePoolSize
	 * @throws InstantiationException
	 */
	public ResourcePool(ResourceFactory<E> resourceFactory, int corePoolSize, int maxPoolSize) throws InstantiationException {
		if(resourceFactory == null){
			throw new IllegalArgumentException("ResourceFactory is null");
		}
		if(corePoolSize < 1){
			throw new IllegalArgumentException("Core Pool Size should be at least 1");
		}
		if(maxPoolSize < corePoolSize){
			throw new IllegalArgumentException("Max Pool Size should be larger or equal to the core pool size");
		}
		this.resourceFactory = resourceFactory;
		this.maxPoolSize = maxPoolSize;
		
		// Allocate core resources. The pool is closed if any allocation fails.
		for(int i=0; i<corePoolSize; i++){
			try {
				E res = this.allocateNewResource();
				if(res != null){
					this.freeResourcesQueue.add(res);
				}
			} catch (Exception e) {
				// Already allocated core resources are closed before the exception is thrown.
				this.close();
				InstantiationException instantiationException = new InstantiationException(this.resourceFactory.toString() + " failed allocating the core resources. Error: " + e.toString());
				instantiationException.initCause(e);
				throw instantiationException;
			}
		}
	}
	
	/**
	 * Gets a resource from pool if available, or blocks.
	 * @return resource, or null if the pool is closed
	 */
	public synchronized E getResource(){
		if(this.isClosed){
			return null;
		}
		
		E resource = null;
		// getResource a resource from the free queue.
		resource = this.freeResourcesQueue.poll();
				
		if(resource != null){
			return resource;
		}
		
		// Returns null at maxPoolSize. A factory failure is logged and treated as no resource
		// available.
		try {
			resource = this.allocateNewResource();
		} catch (Exception e) {
			GlobalLogger.logger.warn(this.resourceFactory.toString() + " failed allocating new resources. Error: " + e.toString());
		}
		
		// Waits until a resource becomes available.
		while(!this.isClosed && resource==null){
			try {
				this.waitingThreads.addLast(Thread.currentThread());
				// Wake-up normally arrives as an interrupt from returnResource, or from notifyAll
				// in close. After waking, the queue is polled again. Once closed, null is
				// returned.
				this.wait();
			} catch (InterruptedException e) {
				GlobalLogger.logger.warn(this.resourceFactory.toString() + " waiting thread wakeup.");
			}
			this.waitingThreads.remove(Thread.currentThread());
			
			resource = this.freeResourcesQueue.poll();
		}
		return resource;
	}
	
	// Allocate a new resource. If closed or out of max pool size, returns null.
	private synchronized E allocateNewResource() throws Exception{
		// The count includes resources in use and free ones, so at most maxPoolSize are ever
		// created.
		if(this.isClosed || this.allocatedResources.size()>=this.maxPoolSize){
			return null;
		}
		
		E resource = null;
		resource = this.resourceFactory.newResource();
		this.allocatedResources.add(resource);
		return resource;
	}
	
	/**
	 * Returns a resource to the resource pool.
	 * @param resource
	 */
	public synchronized void returnResource(E resource){
		// After close, returned resources are dropped. close has already passed them to
		// closeResource.
		if(this.isClosed){
			return;
		}
		
		if(resource == null){
			return;
		}
		
		// Reset happens before the resource is visible to other threads.
		this.resourceFactory.resetResource(resource);
		this.freeResourcesQueue.addLast(resource);
		
		// interrupt one waiting thread if there is one.
		Thread waitingThread = this.waitingThreads.poll();
		if(waitingThread != null){
			waitingThread.interrupt();
		}
	}
	
	/**
	 * Closes the resource pool and destroys all resources. All threads blocked at getResource() are released.
	 * The resource pool cannot be reused.
	 */
	public synchronized void close(){
		this.isClosed = true;
		this.freeResourcesQueue.clear();
		// A size of 0 stops any further allocation.
		this.maxPoolSize = 0;
		Iterator<E> iterator = this.allocatedResources.iterator();
		while(iterator.hasNext()){
			E resource = iterator.next();
			try {
				this.resourceFactory.closeResource(resource);
			} catch (Exception e) {
				GlobalLogger.logger.warn(this.resourceFactory.toString() + " failed closing resource. Error: " + e.getMessage());
			}
			iterator.remove();
		}
		this.waitingThreads.clear();
		// Released waiters see isClosed and return null.
		this.notifyAll();
	}

	/**
	 * Returns whether the resource pool is closed.
	 * @return true if closed
	 */
	public synchronized boolean isClosed(){
		return this.isClosed;
	}
}
