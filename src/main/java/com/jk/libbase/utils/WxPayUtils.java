/*
 * Wraps a WeChat payment in a Flowable. On subscription, on the io scheduler, it registers the app
 * id, fills a PayReq from the server-supplied WXPayBean (including its sign) and sends it. If
 * sending fails it emits one failed PayResult and completes. Otherwise it waits on RxBus for a
 * PayResult, forwards it and completes. The static helpers build a 32-character nonce, a sorted
 * key=value MD5 signature, and an uppercase hex MD5 digest.
 */
package com.jk.libbase.utils;

import android.content.Context;

import com.jk.libbase.model.WXPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class WxPayUtils {

    private static final String SYMBOLS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new SecureRandom();
    /**
     * Holds the RxBus subscription of the latest pay call on this instance; a later call replaces
     * it.
     */
    public  Disposable dis;

    /**
     * Nothing is sent until the returned Flowable is subscribed, and each subscription sends a new
     * request.
     */
    public Flowable<PayResult> pay(Context context, WXPayBean wxPayBean){
        return Flowable.create(new FlowableOnSubscribe<PayResult>() {
            @Override
            public void subscribe(FlowableEmitter<PayResult> paramFlowableEmitter) throws Exception {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(context, wxPayBean.appid);
                msgApi.registerApp(wxPayBean.appid);
                PayReq request = new PayReq();
                request.appId = wxPayBean.appid;
                request.partnerId = wxPayBean.partnerid;
                request.prepayId = wxPayBean.prepayid;
                request.packageValue = "Sign=WXPay";
                String noceStr = generateNonceStr();
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                request.timeStamp = wxPayBean.timestamp;
                request.nonceStr = wxPayBean.noncestr;
                // 创建Map集合
                HashMap<String, String> map = new HashMap<>();
                map.put("appid", "YOUR_WECHAT_APP_ID");
                map.put("partnerid", "YOUR_PARTNER_ID");
                map.put("prepayid", "YOUR_PREPAY_ID");
                map.put("package", "Sign=WXPay");
                map.put("noncestr", noceStr);
                map.put("timestamp", timeStamp);

                request.sign = wxPayBean.sign;
                // sendReq returning false means the request never left the app, so failure is
                // reported at once with no bus listener.
                if (!msgApi.sendReq(request)) {
                    paramFlowableEmitter.onNext(new PayResult(false));
                    paramFlowableEmitter.onComplete();
                } else {
                    //申请支付成功
                    dis =  RxBus.getInstance().toFlowable(PayResult.class).subscribe(new Consumer<PayResult>() {
                        @Override
                        public void accept(PayResult result) throws Exception {
                            paramFlowableEmitter.onNext(result);
                            paramFlowableEmitter.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            paramFlowableEmitter.onNext(new PayResult(false));
                            paramFlowableEmitter.onComplete();
                        }
                    });
                    // Completing the emitter disposes this subscription, so only the first
                    // PayResult on the bus is forwarded; cancelling the Flowable also ends the bus
                    // listener.
                    paramFlowableEmitter.setDisposable(dis);
                }
            }
        }, BackpressureStrategy.ERROR).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    /**
     * Keys are sorted, "sign" and blank values are skipped, then key=K is appended and hashed. For
     * example, {b:"2", a:"1", sign:"x", c:" "} with key K hashes "a=1&b=2&key=K".
     */
    public static String generateSignature(Map<String, String> data, String key) throws Exception {
        Set keySet = data.keySet();
        String[] keyArray = (String[]) keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        for (String k : keyArray) {
            if (k.equals("sign")) {
                continue;
            }
            if (data.get(k).trim().length() > 0)
                sb.append(k).append("=").append(data.get(k).trim()).append("&");
        }
        sb.append("key=").append(key);
        return MD5(sb.toString()).toUpperCase();
    }


    /**
     * 生成 32 位随机字符串
     */
    public static String generateNonceStr() {
        char[] nonceChars = new char[32];
        for (int index = 0; index < nonceChars.length; ++index) {
            // nextInt bounds the index to the 62 symbols, so each character is drawn uniformly
            // from them.
            nonceChars[index] = SYMBOLS.charAt(RANDOM.nextInt(SYMBOLS.length()));
        }
        return new String(nonceChars);
    }

    /**
     * 生成 MD5
     *
     * @param data 待处理数据
     * @return MD5结果
     */
    public static String MD5(String data) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] array = md.digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte item : array) {
            // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last two,
            // which preserves leading zeros. For example, byte 0x0A gives "10a" and then "0a", and
            // byte -1 gives "1ff" and then "ff".
            sb.append(Integer.toHexString((item & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString().toUpperCase();
    }
}
