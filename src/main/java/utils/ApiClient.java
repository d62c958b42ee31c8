/*
 * Sends form-encoded POST requests on one background thread and reports each result to an
 * ApiCallback on the main thread. Callers take the shared instance from getInstance and call
 * postRequest. On the executor the body is built, sent and read, and then one of onSuccess or
 * onFailure is posted to the main looper.
 */
package utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form fields to the ad server off the main thread and answers on the main thread.
 */
public class ApiClient {
    private static ApiClient instance;
    /**
     * A single thread runs requests one at a time, in the order postRequest was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks are posted here so that they always run on the UI thread, whatever thread called
     * postRequest.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so two threads calling at once still share one instance and one executor.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * method is the request method code of the callers (1, a POST, is the only one used): the
     * params go form-encoded to baseUrl + path. A 2xx answer calls onSuccess(body, status
     * message), anything else onFailure(message, error).
     */
    public void postRequest(Activity activity, int method, String baseUrl, String path, Map<String, String> params, ApiCallback callback) {
        // All network work stays off the caller's thread; postRequest returns before the request
        // is sent.
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                // Builds key=value pairs joined by '&', each side URL-encoded, so {a: "1 2", b:
                // "x"} gives a=1+2&b=x. A null key or value throws inside the try and ends in
                // onFailure.
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> field : params.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
                connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                // Each 10 s limit, connect and read, ends in an exception and so in the catch
                // below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                String message = connection.getResponseMessage();
                // Integer division keeps the hundreds digit, so 200 and 204 both give 2 and count
                // as success, while 301 or 404 do not.
                if (code / 100 == 2) {
                    // The body is read fully here, before the connection is closed in finally, so
                    // the callback gets a finished String.
                    String body = read(connection.getInputStream());
                    mainHandler.post(() -> callback.onSuccess(body, message));
                } else {
                    // For a non-2xx status the body is not read; the failure message carries the
                    // status code, for example "HTTP 404", with the status text as the error.
                    mainHandler.post(() -> callback.onFailure("HTTP " + code, message));
                }
            } catch (Exception e) {
                // Catches encoding, URL, I/O and timeout errors alike; String.valueOf(e) passes
                // the exception's class and message to onFailure.
                mainHandler.post(() -> callback.onFailure("Request failed", String.valueOf(e)));
            } finally {
                // Runs on every path, including failures, so no connection is left open.
                if (connection != null) connection.disconnect();
            }
        });
    }

    /**
     * Closes the stream it is given, and decodes the bytes as UTF-8 whatever charset the response
     * declares.
     */
    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /**
     * Answers of postRequest; subclasses call super first.
     */
    public static class ApiCallback {
        /**
         * The defaults only log, so a caller may override one answer and leave the other one
         * logging.
         */
        public void onSuccess(String response, String message) {
            AdLogger.log("ApiClient", "Success: " + message);
        }

        public void onFailure(String message, String error) {
            AdLogger.log("ApiClient", "Failure: " + message + " " + error);
        }
    }
}
