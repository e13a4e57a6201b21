// Stand-in for DSBridge's dsbridge.CompletionHandler: how an asynchronous bridge method hands its
// result back to the page (see DWebView).
package dsbridge;

public interface CompletionHandler<T> {
    /** Sends value to the page's callback; a handler answers once. */
    void complete(T value);
}
