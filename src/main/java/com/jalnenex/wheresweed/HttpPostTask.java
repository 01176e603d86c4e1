/*
 * Sends one HTTP request described by the public fields and returns the whole reply body as text.
 * doInBackground hands the network work to a shared pool and waits for it, keeping the future
 * where other code can reach it. The fields are read only when request runs, so they are set
 * before execution, as onPreExecute does.
 */
package com.jalnenex.wheresweed;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * One request to the service. Subclasses fill the fields in onPreExecute; onResponse runs on the
 * background thread once the response is read, onFinished on the main thread after it. A failed
 * request leaves response empty.
 */
public class HttpPostTask extends AsyncTask<String, Void, String> {
    /**
     * One cached pool shared by every task; it adds threads on demand and reuses idle ones.
     */
    private static final ExecutorService requests = Executors.newCachedThreadPool();

    public final String url;
    public String requestMethod = "GET";
    public String requestFormat = "";
    public Map headers = new HashMap();
    /**
     * Sent only as a POST body; a GET carries none of them.
     */
    public Map<String, String> params = new HashMap<String, String>();
    public String response = "";
    // The running request, so that it can be cancelled
    public Future<String> future;

    public HttpPostTask(String url) {
        this.url = url;
    }

    @Override
    public void onPreExecute() {
    }

    public void onResponse() {
    }

    public void onFinished() {
    }

    @Override
    protected String doInBackground(String... args) {
        future = requests.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return request();
            }
        });
        try {
            // Any failure, such as an I/O error, an error status or cancellation of the future,
            // sets the empty string.
            response = future.get();
        } catch (Exception e) {
            response = "";
        }
        onResponse();
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // The argument is ignored; onFinished reads the response field instead.
        onFinished();
    }

    private String request() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Anything but exactly "POST", such as "post" or "PUT", goes out as GET.
        boolean post = "POST".equals(requestMethod);
        connection.setRequestMethod(post ? "POST" : "GET");
        for (Object header : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) header;
            connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        if (post) {
            String body;
            if ("JSON".equals(requestFormat)) {
                // Set after the custom headers, so it replaces any Content-Type among them.
                connection.setRequestProperty("Content-Type", "application/json");
                // Params become one flat object of strings, e.g. a=1 gives {"a":"1"}.
                body = new JSONObject(params).toString();
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Pairs are joined by &, with each side URL-encoded as UTF-8, e.g. q="a b" and
                    // n=1 give q=a+b&n=1 in map order.
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                body = form.toString();
            }
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // An error status makes this throw, which doInBackground turns into an empty response.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the server declares.
        return bytes.toString("UTF-8");
    }
}
