/*
 * WebView client for the card payment page. onPageFinished fills the hosted form with the Card's
 * data and submits it, but only while the base class reports the client active and the URL is the
 * pay URL. onReceivedSslError accepts a certificate the system does not trust only when it passes
 * a trust store built from a certificate bundled in the app assets. The context is used only to
 * open that asset.
 */
package ru.syrolia.order.payment.card.processors.rzd.ui;

import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import ru.syrolia.di.Injector;
import ru.syrolia.models.PaymentUrls;
import ru.syrolia.order.payment.card.BasePaymentWebViewClient;
import ru.syrolia.order.payment.card.PaymentListener;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;

class PaymentWebViewClient extends BasePaymentWebViewClient {
  private final Context context;
  private final Card card;

  public PaymentWebViewClient(Context context, Card card, PaymentUrls paymentUrls,
                              PaymentListener paymentListener, Injector injector,
                              int saleOrderId) {
    super(paymentUrls, paymentListener, injector, saleOrderId);
      this.context = context;
      this.card = card;
  }

  /**
   * load(null, null) creates an empty in-memory store that then holds only the bundled certificate
   * under alias ca. The stream is closed in finally even when parsing fails, and the exception
   * still reaches the caller.
   */
  private TrustManagerFactory initTrustStore() throws CertificateException, FileNotFoundException, IOException, KeyStoreException, NoSuchAlgorithmException {
    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
    trustStore.load(null, null);

    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    InputStream caInput = new BufferedInputStream(
        context.getResources().getAssets().open("paygate_multicarta_ru.crt"));
    try {
      Certificate ca = cf.generateCertificate(caInput);
      trustStore.setCertificateEntry("ca", ca);
    } finally {
      caInput.close();
    }

    String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
    tmf.init(trustStore);
    return tmf;
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal
  private static String escapeJs(Object value) {
    // Backslashes are doubled first, so the backslashes added before quotes are not doubled again;
    // for example a'b becomes a\'b.
    return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Returns before the base handler runs, so an inactive client does nothing for this page.
    if (!isActive()){
      return;
    }
    super.onPageFinished(view, url);

    // The month is zero-padded, so 3 becomes 03. The year keeps its characters from index 2, so a
    // four-digit year gives its last two digits.
    String expMon = String.format("%02d", card.getExpMonth());
    if (urls().isPayUrl(url)) {
      // Month and year are built from integers and need no escaping. After the fields are set,
      // clicking the OK element submits the form.
      String loadUrl =
            "javascript:var x = document.getElementsByName('pan')[0].value = '" + escapeJs(card.getNumber()) + "';" +
            "javascript:var x = document.getElementsByName('cvv2')[0].value = '" + escapeJs(card.getCvc()) + "';" +
            "javascript:var x = document.getElementsByName('fio')[0].value = '" + escapeJs(card.getName()) + "';" +
            "javascript:var x = document.getElementsByName('expMon')[0].value = '" + expMon + "';" +
            "javascript:var x = document.getElementsByName('ExpYear')[0].value = '" + Integer.toString(card.getExpYear()).substring(2) + "';" +
            "javascript:var x = document.getElementById('OK').click();";
      view.loadUrl(loadUrl);
    }
  }

  /**
   * Only SSL_UNTRUSTED without a host-name mismatch is accepted, and only when the server
   * certificate passes a trust manager built from the bundled certificate. Every other error
   * cancels the request. If the trust store cannot be built, the base class decides.
   */
  @Override
  public void onReceivedSslError(final WebView webView, SslErrorHandler handler, SslError error) {
    try {

      // The store is built before the error type is checked. A failure to read or parse the asset
      // therefore goes to the outer catch and leaves the decision to the base class, even for
      // errors this method would otherwise cancel.
      final TrustManagerFactory tmf = initTrustStore();
      if (error.getPrimaryError() == SslError.SSL_UNTRUSTED
          && !error.hasError(SslError.SSL_IDMISMATCH)) {
        X509Certificate cert;
        SslCertificate sslCertificate = error.getCertificate();
        try {
          // The X509 certificate is read through reflection from the private mX509Certificate
          // field. If that field cannot be read, the inner catch leaves ok false and the request
          // is cancelled.
          Field f = sslCertificate.getClass().getDeclaredField("mX509Certificate");
          f.setAccessible(true);
          cert = (X509Certificate) f.get(sslCertificate);
          boolean ok = false;
          for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
              X509TrustManager stm = (X509TrustManager) tm;
              try {
                // Only the single leaf certificate is checked, with generic as the auth type. The
                // first X509 trust manager that accepts it ends the loop.
                stm.checkServerTrusted(new X509Certificate[]{cert}, "generic");
                ok = true;
                break;
              } catch (Exception e) {
                // not trusted by this manager, try the next one
              }
            }
          }
          if (ok) {
            handler.proceed();
            return;
          }
        } catch (Exception e) {
          // certificate could not be checked, the request is cancelled below
        }
      }
      handler.cancel();
    } catch (Throwable ex) {
      super.onReceivedSslError(webView, handler, error);
    }
  }
}
