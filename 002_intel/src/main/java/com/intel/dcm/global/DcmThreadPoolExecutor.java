/*
 * ThreadPoolExecutor built with DcmThreadFactory, plus static helpers for fixed-size pools and an
 * orderly shutdown. The shrinkable variants let even core threads expire after lifeTimeMsec of
 * idleness. The priority variant orders queued work with a PriorityBlockingQueue, which needs
 * queued runnables to be Comparable. afterExecute passes exceptions held inside FutureTask results
 * to the DcmThread handler, because tasks wrapped by submit() store their failure instead of
 * throwing it.
 */
package com.intel.dcm.global;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DcmThreadPoolExecutor extends ThreadPoolExecutor
{
	/**
	 * Core and max sizes are equal, so the pool never exceeds nThreads and the unbounded queue
	 * takes all extra work; the zero keep-alive has no effect because core threads do not time out
	 * here.
	 */
	public static ExecutorService newFixedThreadPool(int nThreads) {
		return new DcmThreadPoolExecutor(	
				nThreads, 
				nThreads, 
				0L, 
				TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), 
				new DcmThreadFactory());
	}
	
	public static ExecutorService newFixedShrinkableThreadPool(int nThreads, long lifeTimeMsec) {
		return newFixedShrinkableThreadPool(nThreads, lifeTimeMsec, new LinkedBlockingQueue<Runnable>(), null);
	}
	
	public static ExecutorService newFixedShrinkableThreadPool(int nThreads, long lifeTimeMsec, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler rejectedExecutionHandler) {
		DcmThreadPoolExecutor threadPool = new DcmThreadPoolExecutor(	
				nThreads, 
				nThreads, 
				lifeTimeMsec, 
				TimeUnit.MILLISECONDS,
				workQueue, 
				new DcmThreadFactory());
        threadPool.allowCoreThreadTimeOut(true);
        // A null handler keeps the executor default, AbortPolicy, which throws
        // RejectedExecutionException.
        if(rejectedExecutionHandler!=null){
        	threadPool.setRejectedExecutionHandler(rejectedExecutionHandler);
        }
        return threadPool;
	}
	
	public static ExecutorService newShrinkablePriorityThreadPool(int nThreads, long lifeTimeMsec) {
		DcmThreadPoolExecutor threadPool = new DcmThreadPoolExecutor(	
				nThreads, 
				nThreads, 
				lifeTimeMsec, 
				TimeUnit.MILLISECONDS,
				new PriorityBlockingQueue<Runnable>(), 
				new DcmThreadFactory());
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
	}
	
	public DcmThreadPoolExecutor(int corePool, int maxPool, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePool, maxPool, keepAliveTime, timeUnit, workQueue, threadFactory);
		
	}

	public static void shutdownAndWaitForTermination(ExecutorService threadPool, int timeoutSecs) {
		threadPool.shutdown();
		try {
			// Running tasks get timeoutSecs to finish, then they are interrupted and waited on
			// once more, so the total wait can reach twice timeoutSecs; the second result is
			// ignored.
			if (!threadPool.awaitTermination(timeoutSecs, TimeUnit.SECONDS)) {
				threadPool.shutdownNow();
				threadPool.awaitTermination(timeoutSecs, TimeUnit.SECONDS);
			}
		} catch (InterruptedException ie) {
			threadPool.shutdownNow();
			// Restores the interrupt status that the catch swallowed, so callers can still see it.
			Thread.currentThread().interrupt();
		}
	}


	@Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (r instanceof FutureTask<?>) {
            FutureTask<?> futureTask = (FutureTask<?>)r;
            try {
                // The task has already finished running, so this reports its outcome without
                // waiting; a cancelled task throws CancellationException, which the last catch
                // ignores.
                futureTask.get();
            } catch (ExecutionException executionException) {
                // alert the exception handler of the current thread, if we have one:
                if (Thread.currentThread() instanceof DcmThread) {
                    DcmThread dcmThread = (DcmThread)Thread.currentThread();
                    dcmThread.uncaughtException(dcmThread, executionException.getCause());
                }
            } catch (Throwable throwable) { //ignore any other exception
            } 
        }
    }

}
