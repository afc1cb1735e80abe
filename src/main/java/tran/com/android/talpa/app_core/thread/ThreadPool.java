/*
 * Provides one process-wide executor through a lazily created holder singleton. Callers hand
 * Runnables to execute, which run on a pool of three core threads with a sixty-second idle
 * timeout.
 */
package tran.com.android.talpa.app_core.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPool {
	
	private int corePoolSize = 3;
    private int maximumPoolSize = 5;
    private long keepAliveTime = 60;
    /**
     * The queue has no capacity bound, so work beyond the busy core threads waits there.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
    		corePoolSize, maximumPoolSize, keepAliveTime, 
            TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());

    public static ThreadPool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }
    
    
    private static class SingletonHolder {
        private static final ThreadPool INSTANCE =  new ThreadPool();
    }
}
