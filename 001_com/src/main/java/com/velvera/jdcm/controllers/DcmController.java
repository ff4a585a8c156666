package com.velvera.jdcm.controllers;

import com.velvera.jdcm.models.DcmModel;
import com.velvera.jmvc.controllers.Controller;
import com.velvera.jmvc.models.Model;

/**
 * DCM controllers that be final shall be singleton.
 */
public class DcmController extends Controller {
  private static DcmController dcmController;

  public static DcmController getInstance() {
    if (dcmController == null) {
      dcmController = new DcmController();
    }
    return dcmController;
  }

  /**
   * This method is overridden to find the specified model by object.
   */
  @Override
  public Model getModel(Object ip) {
    if ((models == null) || (ip == null) || !(ip instanceof String)) {
      return null;
    }
    for (Model aModel : models) {
      /** Since only one DcmModel can exist with the same ip, return immediately after found. */
      if ((aModel instanceof DcmModel) && ((DcmModel) aModel).getIp().equals(ip)) {
        return aModel;
      }
    }
    return null;
  }
}
