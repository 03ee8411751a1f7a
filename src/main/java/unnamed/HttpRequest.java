/*
 * Sends one HTTP GET through the MIDP Connector. execute picks the mode from the callback: with
 * one, the body is read and handed back with the request id; without one, the request is sent but
 * no body is read. sendRequest opens the connection, reads the body only on a 200 response when
 * asked, and closes the stream and connection in its finally block on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * A Task that issues one GET to the stored URL and, when a callback is set, passes the body or null
 * to it together with the request id.
 */
public final class HttpRequest implements Task {

  /**
   * url, requestId and callback are set once by the constructor and only read afterward.
   */
  private String url;
  private int requestId = -1;
  private ResponseCallback callback;

  public HttpRequest(String url, ResponseCallback callback, int requestId) {
    this.url = url;
    this.callback = callback;
    this.requestId = requestId;
  }

  public final void execute() {
    if (this.callback != null) {
      byte[] data = sendRequest(this.url, true);
      if (this.callback != null) {
        this.callback.onResult(data, this.requestId);
      }
    } else {
      // Even without a callback, the request is still made and its response code fetched, because
      // getResponseCode is what sends the request.
      sendRequest(this.url, false);
    }
  }

  /**
   * Returns null for any status other than 200, when read is false, or when anything throws;
   * otherwise returns the whole body, which may be an empty array.
   */
  private static byte[] sendRequest(String url, boolean read) {
    byte[] responseMessage = null;
    HttpConnection connection = null;
    InputStream inputStream = null;
    System.out.println("sendRequest: " + url);

    try {
      connection = (HttpConnection) Connector.open(url);
      connection.setRequestMethod(HttpConnection.GET);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      // On an HttpConnection, asking for the response code is the point where the request goes
      // out, so the method and header must be set before this call.
      int responseCode = connection.getResponseCode();
      System.out.println("Response code: " + responseCode);
      if (responseCode == HttpConnection.HTTP_OK && read) {
        inputStream = connection.openInputStream();
        int length;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // length starts at 1 only so the loop is entered; the first read returning zero or less,
        // including -1 at end of stream, ends it.
        length = 1;
        while (length > 0) {
          if ((length = inputStream.read(buffer)) > 0) {
            bos.write(buffer, 0, length);
          }
        }
        responseMessage = bos.toByteArray();
      }
    } catch (Exception e) {
      System.out.println("sendRequestError: " + e.toString());
      // Any exception, including one partway through reading, drops the bytes gathered so far, so
      // callers get either a full body or null.
      responseMessage = null;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
        }
      }
      if (connection != null) {
        try {
          connection.close();
        } catch (Exception e) {
        }
      }
    }
    return responseMessage;
  }


}
