/*
 * Reads a text asset line by line and returns its contents joined into one string, with the line
 * breaks dropped.
 */
package com.teldanix.server.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context,String jsonFile) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // If the asset is missing or unreadable, the stack trace is printed and whatever was
            // read so far is returned, possibly an empty string.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(jsonFile)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
