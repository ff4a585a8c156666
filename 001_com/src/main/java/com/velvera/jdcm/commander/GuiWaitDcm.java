package com.velvera.jdcm.commander;

import com.velvera.jdcm.views.DcmView;
import com.velvera.jmvc.Result;

import java.util.concurrent.Future;

/**
 * These methods should be called by wait task solely for GUI behavior.
 */
public interface GuiWaitDcm {
   /**
    * Replace the dcm view with a wait view or something else by this method.
    */
   void preWaitDcm();

   /**
    * Recover the dcm view.
    */
   void postWaitDcm();

   /**
    * @param dv   The dcm view which wait operation should be performed.
    * @param task The task need to be run.
    * @return true - Execute wait dcm operations.
    *         false - Do not execute wait dcm operations.
    */
   boolean waitDcm(final DcmView dv, final Future<Result> task);
}
