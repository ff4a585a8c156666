package com.velvera.jdcm.certificater;

import com.velvera.jcert.certificater.TLSCertificater;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * The DcmCertificater leverages TlsCertificater to handle self-signed certificate for DCMI devices.
 */
public class DcmCertificater {
  private static TLSCertificater tlsCertificater = new TLSCertificater(System.getProperty("user.home"),
      "nmtruststore", "nmtruststore");

  /**
   * Fetches the certificate chain of the given host, imports it into the trust store
   * and removes the temporary files written on the way.
   */
  public static void registerCert(String ip, int port) throws KeyManagementException, KeyStoreException,
      NoSuchAlgorithmException, CertificateException, IOException, InterruptedException {
    X509Certificate[] chain = tlsCertificater.getCert(ip, port, null);
    tlsCertificater.saveCert(chain, 0, ip, ".", ip, null);
    tlsCertificater.exportCert(".", ip, ip + ".cert", ip, null);
    tlsCertificater.importCert(".", ip + ".cert", ip);
    File file = new File("." + File.separator + ip);
    file.delete();
    file = new File("." + File.separator + ip + ".cert");
    file.delete();
  }
}
