package com.intel.dcm.global;

import com.intel.dcm.api.exceptions.DcmInternalException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Writers take the privilege lock before the write lock, so only one thread at a time is in the
 * write path. Readers use only rwLock.
 */
public class PrivilegeReentrantReadWriteLock {
	private ReentrantReadWriteLock rwLock = null;
	private final ReentrantLock privilegeLock = new ReentrantLock();
	
	public PrivilegeReentrantReadWriteLock(){
		this(false);
	}
	
	public PrivilegeReentrantReadWriteLock(boolean fair){
		this.rwLock = new ReentrantReadWriteLock(fair);
	}	
	
	/**
	 * Blocks until write privilege is acquired or timed out
	 * @param timeout in milliseconds
	 */
	public void getWritePrivilege(long timeout){
		try {
			// Timeout is in milliseconds. Long.MAX_VALUE waits practically forever.
			if(!this.privilegeLock.tryLock(timeout, TimeUnit.MILLISECONDS)){
				throw new DcmInternalException("getWritePrivilege timeout: " + timeout);
			}
		} catch (InterruptedException e) {
			throw new DcmInternalException("getWritePrivilege: " + timeout, e);
		}
	}
	
	/**
	 * Blocks until write privilege is acquired
	 */
	public void getWritePrivilege(){
		this.getWritePrivilege(Long.MAX_VALUE);
	}
	
	/**
	 * The calling thread must hold the privilege. Otherwise unlock throws
	 * IllegalMonitorStateException.
	 */
	public void ungetWritePrivilege() {
	    this.privilegeLock.unlock();
	}
	
	/**
	 * Blocks until write lock (not holding any read locks as well) is acquired or timed out
	 * @param timeout in milliseconds
	 */
	public void lockWrite(long timeout) {
		// ReentrantReadWriteLock does not allow upgrading readLock to writeLock.
		// Read locks held by this thread are released first and restored afterwards.
		this.getWritePrivilege(timeout);
		int readlockCount = 0;
		// A thread already holding the write lock re-enters, so its read holds are left in place.
		if(!this.rwLock.writeLock().isHeldByCurrentThread()){	    
		    readlockCount = this.rwLock.getReadHoldCount();
		    for(int i=0; i< readlockCount; i++){
		        this.rwLock.readLock().unlock();
		    }
		}
		
        try {
            // Succeeds only once this thread holds no read locks, because those were released
            // above.
            if (!this.rwLock.writeLock().tryLock(timeout, TimeUnit.MILLISECONDS)){
                this.ungetWritePrivilege();
                throw new DcmInternalException("lockWrite timeout: " + timeout);
            }
        } catch (InterruptedException e) {
            this.ungetWritePrivilege();
            throw new DcmInternalException("lockWrite: " + timeout, e);
        }
        finally{
            // restore the read lock
            for(int i=0; i<readlockCount; i++){
                // Runs on success, timeout and interrupt alike. Taking read locks while holding
                // the write lock is allowed.
                this.rwLock.readLock().lock();
            }
        }		
		
	}
	
	/**
	 * Blocks until write lock is acquired
	 */
	public void lockWrite() {
		this.lockWrite(Long.MAX_VALUE);
	}
	
	/**
	 * Unlocks the current write lock and its privilege.
	 */
	public void unlockWrite() {
        // Checked first so a thread without the privilege cannot release the write lock.
        if(!this.privilegeLock.isHeldByCurrentThread()){
            throw new IllegalMonitorStateException("The privilege lock is not hold when trying to do unlockWrite()!");
        }
		// The write lock is freed before the privilege, so the next privileged writer does not
		// find it still held.
		this.rwLock.writeLock().unlock();
		this.ungetWritePrivilege();
	}
	
	/**
     * Blocks until read lock is acquired or timed out.
     * @param timeout in milliseconds
     */
	public void lockRead(long timeout) {
		try {
			if(!this.rwLock.readLock().tryLock(timeout, TimeUnit.MILLISECONDS)){
				throw new DcmInternalException("lockRead timeout: " + timeout);
			}
		} catch (InterruptedException e) {
			throw new DcmInternalException("lockRead: " + timeout, e);
		}
	}
	
	/**
     * Blocks until read lock is acquired
     */
	public void lockRead() {
		this.lockRead(Long.MAX_VALUE);
	}
	
	/**
     * Unlocks the current read lock.
     */
	public void unlockRead() {
		this.rwLock.readLock().unlock();
	}

}
