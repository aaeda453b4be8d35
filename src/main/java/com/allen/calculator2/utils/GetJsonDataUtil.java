/*
 * Reads a text file from the app's assets into one String, for example for JSON parsing.
 */
package com.allen.calculator2.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets本地json文件
 */
public class GetJsonDataUtil {

    public static String getJson(Context context, String fileName){

        StringBuilder stringBuilder = new StringBuilder();

        try {
            AssetManager assetManager = context.getAssets();

            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));

            String line;

            while((line=bf.readLine())!=null){
                // Line breaks are dropped, so the lines "{" and "}" join as "{}". On an
                // IOException, the text read so far is returned, possibly empty.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
