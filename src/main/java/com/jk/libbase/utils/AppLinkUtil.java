/*
 * Parses app links. getAppLink turns a link containing APP_LINK_COMMON into an AppLinkEntity with
 * the decoded query and its hideTitle value; jumpToSourceActivity takes an id from an article link
 * and opens the detail screen by class name. Both drop the '?' and the four characters after it
 * before reading the rest.
 */
package com.jk.libbase.utils;

import android.app.Activity;
import android.content.Intent;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.model.AppLinkEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppLinkUtil {

    /**
     * Always returns a non-null entity whose fields are set only when the link matches. Example:
     * for APP_LINK_COMMON + "?url=abc%26hideTitle%3D1", the part after "?url=" decodes to
     * "abc&hideTitle=1", which becomes url, and the hideTitle pair sets isShowHeader to "1".
     */
    public static AppLinkEntity getAppLink(String appLink) {
        AppLinkEntity appLinkBean = new AppLinkEntity();
        if (NotNull.isNotNull(appLink)) {
            if (appLink.contains(CommonUrlConstants.APP_LINK_COMMON) && appLink.indexOf("?") >= 0
                    && appLink.length() >= appLink.indexOf("?") + 5) {
                LogUtil.i("getAppLink>>>" + appLink);
                // Only a matching link with '?' and at least four characters after it is parsed.
                String header = appLink.substring(0, appLink.indexOf("?"));
                // 去掉链接头部及其后5个字符的参数前缀
                String urlParam = appLink.substring(header.length() + 5);
                LogUtil.i("header=>>>" + header + ">>>>>urlParam=>>>>" + urlParam);

                try {
                    String decode = URLDecoder.decode(urlParam, "UTF-8");
                    if (NotNull.isNotNull(decode)) {
                        appLinkBean.url = decode;


                        String[] params = decode.split("&");
                        for (String param : params) {
                            // A pair that does not split into exactly two parts, such as a bare
                            // key or a value that contains '=', is skipped.
                            String[] split = param.split("=");
                            if (split.length == 2) {
                                if (split[0].equals("hideTitle")) {
                                    appLinkBean.isShowHeader = split[1];
                                }
                                LogUtil.e("=key= " + split[0] + " =value= " + split[1]);
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return appLinkBean;
    }

    /**
     * appLink must be non-null, since contains is called on it directly.
     */
    public static void jumpToSourceActivity(Activity activity,String appLink){
        if(appLink.contains("article") && appLink.indexOf("?") >= 0
                && appLink.length() >= appLink.indexOf("?") + 5){
            // Only a link containing "article" and a '?' with at least four characters after it qualifies.
            String appLinkUrl =  appLink.substring(0 , appLink.indexOf("?"));
            // 去掉链接头部及其后5个字符的参数前缀
            String substring = appLink.substring(appLinkUrl.length() + 5);
            // The remainder must split on '=' into exactly two parts, the second being the id:
            // after "?abcdid=42" the remainder is "id=42" and the id is "42"; "id=" yields one
            // part, so nothing opens.
            String[] split = substring.split("=");
            if(NotNull.isNotNull(split) &&split.length==2){
                String id = split[1];
                if(NotNull.isNotNull(id)){
                    //文章详情页
                    try {
                        // The detail screen is found by class name and gets type 1 along with the
                        // id; if the class is missing, the exception is printed and nothing
                        // starts.
                        Intent intent = new Intent(activity, Class.forName("com.teldanix.client.ui.activity.social.SocialDetailActivity"));
                        intent.putExtra("detailId", id);
                        intent.putExtra("type", 1);
                        activity.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }



}
