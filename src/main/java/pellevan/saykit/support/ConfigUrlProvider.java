/*
 * Parses the URL once, at construction; HttpUrl.get throws IllegalArgumentException on a malformed
 * URL.
 */
package pellevan.saykit.support;

import okhttp3.HttpUrl;

/**
 * The config server's URL, as the caller gave it.
 */
public final class ConfigUrlProvider {

    public final HttpUrl url;

    public ConfigUrlProvider(String url) {
        this.url = HttpUrl.get(url);
    }

    public HttpUrl getUrl() {
        return url;
    }

}
