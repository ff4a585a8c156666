package com.intel.dcm.datalogic;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bounded hand-off queue under one lock: add waits while MAX or more items are held, and remove
 * waits while it is empty.
 */
public class SharedQueue<T> {
   
    private ConcurrentLinkedQueue<T> productQueue = new ConcurrentLinkedQueue<T>();
    private final Lock lock = new ReentrantLock();
    private final Condition full = lock.newCondition();
    private final Condition empty = lock.newCondition();
    private int MAX = 10;
    private boolean closed = false;

    public SharedQueue(){

    }
    
    public SharedQueue(int maxNumber){
        this.MAX =maxNumber;
    }
    
    public void add(T msg) {
        lock.lock();
        try {
            // Waits once, not in a loop. After close, closeProducer or any wakeup, the item is
            // added even if the queue is still full.
            if (productQueue.size() >= MAX && !closed) {
                full.await(); // queue is full,producer is waiting
            }
            productQueue.add(msg);
            empty.signal(); // notify thread is waiting, the queue is not empty
        } catch (InterruptedException e) {
            // On interrupt the item is dropped, and the interrupt status is restored for the caller.
            DataLogic.logger.debug(e.getMessage());
            Thread.currentThread().interrupt();
            return;
        } finally {
            lock.unlock();
        }
    }

    public T remove() {

        T msg = null;
        lock.lock();
        try {
            while (productQueue.size() == 0 && !closed) {
                empty.await(); // queue is empty
            }
            // Null only when the queue is closed and empty, or on an interrupt below.
            msg = productQueue.poll();
            full.signal(); // notify producer, the queue is not full
        } catch (InterruptedException e) {
            DataLogic.logger.debug(e.getMessage());
            return msg;
        } finally {
            lock.unlock();
        }
        return msg;
    }

    public void close() {
        lock.lock();
        try {
            closed = true;
            full.signalAll();
            empty.signalAll();
        } finally {
            lock.unlock();
        }
    }
    
    public void closeProducer() {
        lock.lock();
        try {
            // Wakes waiting producers without closing, so each adds past the limit once.
            full.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void closeConsumer() {
        lock.lock();
        try {
            empty.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
