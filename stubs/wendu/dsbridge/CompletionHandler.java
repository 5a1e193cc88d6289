// Stand-in for DSBridge (wendu.dsbridge.CompletionHandler): how a Java method called from JavaScript hands its
// result back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
