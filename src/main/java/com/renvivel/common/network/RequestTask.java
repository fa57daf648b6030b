/*
 * Performs one HTTP GET or POST request with retries and converts the response body into a typed
 * result. A Builder fixes the method, the priority, extra headers, a provider of the HttpRequest
 * and a ResponseConverter. It either builds the task or hands a fresh one to
 * NetworkTaskManager.requestRx. When the task runs, runRequest takes one HttpRequest from the
 * provider and passes it to sendWithRetry, which calls dispatch with growing timeouts. dispatch
 * picks getRequest or postRequest by method, and the resulting body string goes to the converter.
 * The status code is copied into the Response returned to callers.
 */
package com.renvivel.common.network;

import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renvivel.common.io.IO;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.common.utility.IdGenerator;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class RequestTask<Result> extends BaseTask {

    /**
     * Connect and read timeouts, in milliseconds, for the attempts that may be retried.
     * sendWithRetry adds one last attempt at 21000 ms after these.
     */
    private static final List<Integer> defaultRetryTimeouts = ImmutableList.of(3000, 6000);

    public static final class Builder<Result> {
        private final HttpRequestProvider requestProvider;
        private RequestMethod requestMethod;
        private NetworkTaskManager.TaskPriority priority;
        private final ResponseConverter<Result> responseConverter;
        private final ImmutableList.Builder<Pair<String, String>> headers;

        /**
         * Defaults are GET and NORMAL priority. The provider and the converter are both required
         * at construction.
         */
        public Builder(HttpRequestProvider urlUtils, ResponseConverter<Result> responseConverter) {
            this.priority = NetworkTaskManager.TaskPriority.NORMAL;
            this.requestMethod = RequestTask.RequestMethod.GET;
            this.headers = ImmutableList.builder();
            this.requestProvider = Objects.requireNonNull(urlUtils, "urlUtils can't be null");
            this.responseConverter = (ResponseConverter) Objects.requireNonNull(responseConverter, "responseConverter can't be null");
        }

        /**
         * Headers keep insertion order, and duplicates are kept. Each one is later added with
         * addRequestProperty after the default User-Agent and Content-Type, so a repeated name
         * adds another value rather than replacing the existing one.
         */
        public Builder<Result> addRequestProperty(String property, String value) {
            this.headers.add(new Pair(Objects.requireNonNull(property), Objects.requireNonNull(value)));
            return this;
        }

        /**
         * Creates a task but does not submit it; nothing is sent until the task is run by an
         * executor.
         */
        public RequestTask<Result> build() {
            Log.d("RequestTask", "[build] start");
            RequestTask<Result> requestTask = new RequestTask<>(this);
            Log.d("RequestTask", "[build] end");
            return requestTask;
        }

        public Builder<Result> setPriority(NetworkTaskManager.TaskPriority priority) {
            this.priority = Objects.requireNonNull(priority, "priority can't be null");
            return this;
        }

        public Builder<Result> setRequestMethod(RequestTask.RequestMethod requestMethod) {
            this.requestMethod = Objects.requireNonNull(requestMethod, "requestMethod can't be null");
            return this;
        }

        /**
         * Unwraps the Response to its result. A null result becomes a NullPointerException error
         * in the Single instead of a null emission.
         */
        @Deprecated
        public Single<Result> start(NetworkTaskManager networkTaskManager, Scheduler scheduler) {
            Log.d("RequestTask", "[start] start");
            Single<Result> ret = this.startWithResponseWrapper(networkTaskManager, scheduler).map(new Function<RequestTask.Response<Result>, Result>() {
                @Override
                public Result apply(RequestTask.Response<Result> response) throws Exception {
                    Result result = Objects.requireNonNull(response.getResult());
                    return result;
                }
            });
            Log.d("RequestTask", "[start] end");
            return ret;
        }

        /**
         * Each call creates a new task with a new request id, so calling it twice sends the
         * request twice. The returned Single follows requestRx, which waits for init first.
         */
        public Single<Response<Result>> startWithResponseWrapper(NetworkTaskManager networkTaskManager, Scheduler scheduler) {
            Log.d("RequestTask", "[startWithResponseWrapper] start");
            RequestTask<Result> requestTask = new RequestTask<>(this);
            Log.d("RequestTask", "[startWithResponseWrapper] requestRx");
            Single<Response<Result>> ret = networkTaskManager.requestRx(requestTask, scheduler);
            Log.d("RequestTask", "[startWithResponseWrapper] end");
            return ret;
        }
    }

    public static final class Response<RESULT> {
        private final RESULT result;
        private final int responseCode;

        /**
         * Only the status code and the converted result are kept; the connection itself is not
         * stored.
         */
        private Response(HttpURLConnection connection, RESULT result) throws Throwable {
            this.responseCode = connection.getResponseCode();
            this.result = result;
        }

        public int getResponseCode() {
            return this.responseCode;
        }

        public RESULT getResult() {
            return this.result;
        }
    }

    public enum RequestMethod {
        POST("POST"),
        GET("GET");

        /**
         * The HTTP method name passed to setRequestMethod.
         */
        final String value;

        RequestMethod(String value) {
            this.value = value;
        }
    }

    private final RequestMethod requestMethod;
    private final HttpRequestProvider requestProvider;
    private final ResponseConverter<Result> responseConverter;
    private final List<Pair<String, String>> headers;
    /**
     * Overwritten by each attempt, so after retries it holds the code from the last attempt that
     * got a response. Here it is read only for logging.
     */
    private int responseCode;
    /**
     * Taken from IdGenerator at construction and used only to tag log lines.
     */
    private final int requestId;

    private RequestTask(Builder<Result> builder) {
        super(builder.priority);
        this.requestProvider = builder.requestProvider;
        this.responseConverter = builder.responseConverter;
        this.requestMethod = builder.requestMethod;
        this.headers = builder.headers.build();
        this.requestId = IdGenerator.nextId();
    }

    /**
     * Sends the POST body and reads the whole response as one string. The multipart branch is
     * taken only when the content type is exactly "multipart/form-data" and binary parameters
     * exist, and it posts to the full request URL. Otherwise the encoded parameters go as a
     * form-urlencoded body to the base URL. Response lines are joined without separators, so
     * newlines are dropped.
     */
    private Pair<HttpURLConnection, String> postRequest(HttpRequest httpRequest, int retryTimeout) {
        this.checkCancelled();
        DataOutputStream out = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        Pair<HttpURLConnection, String> result;
        try {
            if (httpRequest == null) {
                throw new RuntimeException("Input HttpRequest is null");
            }

            String urlStr = httpRequest.getBaseURL();
            if (urlStr == null) {
                throw new RuntimeException("Bad post url");
            }

            URL url;
            if (httpRequest.getContentType().equals("multipart/form-data") && httpRequest.hasBinaryParams()) {
                url = new URL(httpRequest.getRequestURL());
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setConnectTimeout(retryTimeout);
                connection.setReadTimeout(retryTimeout);
                // Sets a JVM-wide system property on every attempt, not a setting that belongs to
                // this connection alone.
                System.setProperty("http.maxConnections", "10");
                this.checkCancelled();
                connection.setRequestMethod(this.requestMethod.value);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                // The boundary is the current time in hex between dashes; for example, a clock
                // reading of 255 ms gives "----ff----". The same value is passed to
                // outputBinaryParametersInMultipart so the written parts match the header.
                String boundary = "----"+Long.toHexString(System.currentTimeMillis())+"----";
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);

                for (Pair<String, String> header : this.headers) {
                    connection.addRequestProperty(header.first, header.second);
                }
                connection.setDoOutput(true);
                try {
                    // An UnknownHostException is logged and rethrown. It then reaches the outer
                    // catch like any other error, so sendWithRetry tries again.
                    out = new DataOutputStream(connection.getOutputStream());
                } catch (UnknownHostException e) {
                    Log.e("RequestTask", "UnknownHostException :" + e.getMessage());
                    throw e;
                }
                httpRequest.outputBinaryParametersInMultipart(out, boundary);
            }else {
                url = new URL(urlStr);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setConnectTimeout(retryTimeout);
                connection.setReadTimeout(retryTimeout);
                System.setProperty("http.maxConnections", "10");
                this.checkCancelled();
                connection.setRequestMethod(this.requestMethod.value);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                for (Pair<String, String> header : this.headers) {
                    connection.addRequestProperty(header.first, header.second);
                }
                connection.setDoOutput(true);
                String encodedParameters = httpRequest.getEncodedParameters();
                try {
                    out = new DataOutputStream(connection.getOutputStream());
                } catch (UnknownHostException e) {
                    Log.e("RequestTask", "UnknownHostException :" + e.getMessage());
                    throw e;
                }

                // Parameters are written as UTF-8 bytes. Closing the stream here finishes the body
                // before the response code is read.
                out.write(encodedParameters.getBytes("UTF-8"));
                out.flush();
                out.close();
            }
            this.responseCode = connection.getResponseCode();
            Log.d("RequestTask", "response code #" + this.requestId + "::" + this.responseCode);
            // HttpURLConnection.getInputStream throws for statuses of 400 and above. So, unlike
            // GET, a POST with an error status fails and is retried.
            inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder responseBuilder = new StringBuilder();

            String line;
            while((line = reader.readLine()) != null) {
                // Cancellation is checked between lines, so a cancelled task stops reading a long
                // body early.
                this.checkCancelled();
                responseBuilder.append(line);
            }
            reader.close();
            this.checkCancelled();
            result = Pair.create(connection, responseBuilder.toString());
        } catch (Throwable e) {
            // Every failure, including a failed cancellation check, leaves through Unchecked.of.
            // The finally block still closes the streams and disconnects.
            throw Unchecked.of(e);
        } finally {
            IO.closeNoThrow(inputStream);
            IO.closeNoThrow(out);
            if (connection != null) {
                connection.disconnect();
            }

        }

        return result;
    }

    /**
     * The first cancellation check comes only after the connection is opened. Timeouts are set
     * before getResponseCode, which is the call that actually connects.
     */
    private Pair<HttpURLConnection, String> getRequest(HttpRequest httpRequest, int retryTimeout) {
        if (httpRequest == null) {
            throw new RuntimeException("Input HttpRequest is null");
        }

        String urlStr = httpRequest.getRequestURL();
        if (TextUtils.isEmpty(urlStr)) {
            throw new RuntimeException("Get empty url");
        }

        InputStream inputStream = null;
        HttpURLConnection connection = null;

        Pair<HttpURLConnection, String> result;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            this.checkCancelled();
            connection.setRequestMethod(this.requestMethod.value);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            Iterator<Pair<String, String>> headerIterator = this.headers.iterator();

            while(headerIterator.hasNext()) {
                Pair<String, String> header = headerIterator.next();
                connection.addRequestProperty(header.first, header.second);
            }

            connection.setConnectTimeout(retryTimeout);
            connection.setReadTimeout(retryTimeout);
            this.responseCode = connection.getResponseCode();
            Log.d("RequestTask", "response code #" + this.requestId + "::" + this.responseCode);
            StringBuilder responseBuilder = new StringBuilder();
            // For a status of 400 or above, the body is not read and an empty string is returned.
            // An error status therefore reaches the converter as "" and is not retried.
            if (this.responseCode < 400) {
                inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                String line;
                while((line = reader.readLine()) != null) {
                    this.checkCancelled();
                    responseBuilder.append(line);
                }
                reader.close();
            }

            this.checkCancelled();
            result = Pair.create(connection, responseBuilder.toString());
        } catch (Throwable e) {
            throw Unchecked.of(e);
        } finally {
            IO.closeNoThrow(inputStream);
            if (connection != null) {
                connection.disconnect();
            }

        }

        return result;
    }

    /**
     * The default branch cannot be reached while RequestMethod has only GET and POST.
     */
    private Pair<HttpURLConnection, String> dispatch(HttpRequest httpRequest, int retryTimeout) {
        switch (this.requestMethod) {
            case GET:
                return this.getRequest(httpRequest, retryTimeout);
            case POST:
                return this.postRequest(httpRequest, retryTimeout);
            default:
                throw new AssertionError();
        }
    }

    /**
     * Attempts run at 3000 ms, then 6000 ms, then 21000 ms. For example, if the first two time out
     * and the third succeeds, the third result is returned and the earlier failures are only
     * logged. Errors from the final attempt are not caught and reach the caller. A cancellation
     * stops the loop at once instead of moving to the next timeout.
     */
    private Pair<HttpURLConnection, String> sendWithRetry(HttpRequest request) {
        Iterator<Integer> timeoutIterator = defaultRetryTimeouts.iterator();

        while (timeoutIterator.hasNext()) {
            int retryTimeout = timeoutIterator.next();

            try {
                return this.dispatch(request, retryTimeout);
            } catch (BaseTask.CancelledException e) {
                throw Unchecked.of(e);
            } catch (Throwable e) {
                Log.d("RequestTask", "[request#" + this.requestId + "] failed. url=" + request.getRequestURL() + ", retry timeout=" + retryTimeout, e);
            }
        }

        return this.dispatch(request, 21000);
    }

    /**
     * Returns whatever the provider gives on this call, which is separate from the request that
     * runRequest obtained.
     */
    public HttpRequest getHttpRequest(){
        return requestProvider.get();
    }

    /**
     * The Response built by runRequest is the value this task produces.
     */
    @Override
    protected Object runTask() {
        return this.runRequest();
    }

    private RequestTask.Response<Result> runRequest() {
        Response<Result> response = null;
        try {
            // The provider is called once per run, and the same request is reused for every retry
            // attempt.
            HttpRequest request = this.requestProvider.get();
            String url = request.getRequestURL();
            Log.d("RequestTask", "[runImpl#" + this.requestId + "] url=" + url);
            Pair<HttpURLConnection, String> pair = this.sendWithRetry(request);
            HttpURLConnection connection = pair.first;
            String body = pair.second;
            Log.d("RequestTask", "[runImpl#" + this.requestId + "] responseCode=" + this.responseCode
                    + ", response=" + body);
            // Conversion happens after all retries, so a converter failure is not retried and
            // becomes the task's failure.
            Result result = this.responseConverter.convert(body);
            Log.d("RequestTask", "[runImpl#" + this.requestId + "] convert response end");
            response = new RequestTask.Response<>(connection, result);
        } catch (Throwable e) {
            throw Unchecked.of(e);
        }
        return response;
    }

    @Override
    public String toString() {
        // Calls the provider again to get the URL, so printing the task invokes the provider.
        return MoreObjects.toStringHelper("RequestTask").add("requestMethod", requestMethod).add("url", requestProvider.get().getRequestURL()).add("priority", getPriority()).toString();
    }
}
