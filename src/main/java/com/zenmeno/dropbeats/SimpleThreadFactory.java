/*
 * Names every thread it creates with the same fixed name; each thread inherits daemon status and
 * priority from the thread requesting it.
 */
package com.zenmeno.dropbeats;

import java.util.concurrent.ThreadFactory;

public class SimpleThreadFactory implements ThreadFactory{
    private final String mThreadName;

    public SimpleThreadFactory(String threadName) {
        mThreadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
            return new Thread(r, mThreadName);
        }
}
