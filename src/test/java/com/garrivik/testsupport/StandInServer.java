package com.garrivik.testsupport;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONObject;

/**
 * Starts the stand-in server (stubs/server) once per test JVM on the port of the app's server_url setting, and
 * its https port (Branch's API) on the port of the branch_api_url setting; this JVM trusts its certificate.
 */
public final class StandInServer {
  /** The app's server_url setting (res/values/server_settings.xml). */
  public static final String URL = setting("server_settings.xml", "server_url");
  /** The app's branch_api_url setting (res/values/branch_settings.xml). */
  private static final String BRANCH_URL = setting("branch_settings.xml", "branch_api_url");
  private static Process process;
  private static boolean trusted;

  private StandInServer() {}

  public static synchronized void ensureStarted() {
    if (process == null && !isUp()) {
      try {
        File dir = new File(System.getProperty("user.dir"), "stubs/server");
        process = new ProcessBuilder("node", "server.js", "--port", URL.replaceAll(".*:", ""),
            "--https-port", BRANCH_URL.replaceAll(".*:|/", "")).directory(dir).redirectErrorStream(true)
            .redirectOutput(new File(System.getProperty("user.dir"), "target/stand-in-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !isUp(); i++) {
          Thread.sleep(100);
        }
      } catch (Exception e) {
        throw new IllegalStateException("stand-in server did not start", e);
      }
    }
    if (!trusted) {
      trustCertificate();
      trusted = true;
    }
  }

  /** Trusts the certificate the server made at its start for its https port (GET /__stub/cert), as the default. */
  private static void trustCertificate() {
    try (InputStream in = new URL(URL + "/__stub/cert").openStream()) {
      KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
      store.load(null, null);
      store.setCertificateEntry("stand-in", CertificateFactory.getInstance("X.509").generateCertificate(in));
      TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trust.init(store);
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, trust.getTrustManagers(), null);
      HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    } catch (Exception e) {
      throw new IllegalStateException("stand-in server's certificate", e);
    }
  }

  private static String setting(String file, String name) {
    try {
      String xml = java.nio.file.Files.readString(java.nio.file.Path.of("src/main/res/values", file));
      return xml.replaceAll("(?s).*name=\"" + name + "\"[^>]*>([^<]*)<.*", "$1").trim();
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static boolean isUp() {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(URL + "/generate_204").openConnection();
      c.setConnectTimeout(200);
      return c.getResponseCode() == 204;
    } catch (Exception e) {
      return false;
    }
  }

  /** GET on the stand-in (e.g. /__stub/codes?user=x, the codes it issued). */
  public static JSONObject get(String path) throws Exception {
    return read((HttpURLConnection) new URL(URL + path).openConnection());
  }

  /** POST of the app's envelope {d: data} to a path, as another client of the server would send it. */
  public static JSONObject post(String path, JSONObject data) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = c.getOutputStream()) {
      out.write(new JSONObject().put("d", data).toString().getBytes(StandardCharsets.UTF_8));
    }
    return read(c);
  }

  private static JSONObject read(HttpURLConnection c) throws Exception {
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
  }
}
