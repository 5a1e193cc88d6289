// Stand-in for DSBridge (wendu.dsbridge.OnReturnValue): receives the value a JavaScript handler returns.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
