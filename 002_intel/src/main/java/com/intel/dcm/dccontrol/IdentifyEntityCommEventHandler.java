/*
 * Entity communication handler whose event and post-handling hooks do nothing, so only the
 * behaviour inherited from EntityCommEventHandler takes effect.
 */
package com.intel.dcm.dccontrol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class IdentifyEntityCommEventHandler extends EntityCommEventHandler
{

    public IdentifyEntityCommEventHandler(ExecutorService threadPoolExecutor, Entity entity, AtomicInteger countEntityBatch)
    {
        super(threadPoolExecutor, entity, countEntityBatch);
    }

    @Override
    protected void handleEventWorker(Object unknown, Throwable e)
    {
    }

    @Override
    protected void postHandler()
    {
    }

}
