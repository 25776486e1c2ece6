/*
 * Sends a JSON POST synchronously on the calling thread and returns the open response body for the
 * caller to read and close. Failures of every kind surface as NetworkError.
 */
package pellevan.saykit.support;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Source;

import pellevan.saykit.util.NetworkError;
import pellevan.shared.platform.Duration;

/**
 * Posts JSON with OkHttp and hands back the answer's body.
 */
public final class HttpClient {

    public final OkHttpClient client = new OkHttpClient();

    /**
     * The timeout is a kotlin.time.Duration raw value; it bounds the whole call.
     */
    public Source post(HttpUrl url, long timeout, String body) throws NetworkError {
        // newBuilder shares the base client's connection pool and dispatcher, so a per-call
        // timeout needs no new connections.
        OkHttpClient timed = client.newBuilder().callTimeout(Duration.getInWholeMilliseconds(timeout), TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, MediaType.get("application/json"))).build();
        Response response;
        try {
            response = timed.newCall(request).execute();
        } catch (IOException exception) {
            throw new NetworkError(exception.getMessage(), exception);
        }
        // A non-2xx answer is closed here, because no body goes back to the caller to close it,
        // and is reported with its status, for example HTTP 500.
        if (!response.isSuccessful()) {
            response.close();
            throw new NetworkError("HTTP " + response.code(), null);
        }
        // The source keeps the connection open until it is closed; StreamReader.readToString
        // closes it after reading.
        return response.body().source();
    }

}
