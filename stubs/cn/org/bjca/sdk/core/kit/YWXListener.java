// Stand-in for the BJCA e-signature cloud SDK (cn.org.bjca.sdk.core.kit.YWXListener): the callback that receives
// the service's JSON answer ({"status": "...", "message": "...", ...}).
package cn.org.bjca.sdk.core.kit;

public interface YWXListener {
    void callback(String jsonString);
}
