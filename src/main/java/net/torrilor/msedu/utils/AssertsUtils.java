/*
 * Loads JSON files bundled as app assets and parses them with Gson: position.json and
 * industry.json as string lists, and city.json as a map from a key to a string list. Each read
 * copies the asset into memory in 1 KB chunks before decoding it as UTF-8. Try-with-resources
 * closes the stream, and a read failure yields an empty collection instead of throwing.
 */
package net.torrilor.msedu.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssertsUtils {

    public static ArrayList<String> getJob(Context mContext) {
        return getStr(mContext, "position.json");
    }

    public static ArrayList<String> getIndustry(Context mContext) {
        return getStr(mContext, "industry.json");
    }

    private static ArrayList<String> getStr(Context mContext, String name) {
        try (InputStream is = mContext.getResources().getAssets().open(name)) {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, and only the bytes actually read on each pass are
            // copied.
            while ((length = is.read(bytes)) != -1) {
                arrayOutputStream.write(bytes, 0, length);
            }

            Gson gson = new Gson();
            // The TypeToken keeps the generic element type that fromJson needs at run time.
            ArrayList<String> strings = gson.fromJson(new String(arrayOutputStream.toByteArray(), "UTF-8"), new TypeToken<ArrayList<String>>() {
            }.getType());

            return strings;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers get an empty list rather than an
        // exception.
        return new ArrayList<>();
    }

    public static Map<String, List<String>> getCity(Context mContext) {
        try (InputStream is = mContext.getResources().getAssets().open("city.json")) {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int length = 0;
            while ((length = is.read(bytes)) != -1) {
                arrayOutputStream.write(bytes, 0, length);
            }

            Gson gson = new Gson();
            Map<String, List<String>> json = gson.fromJson(new String(arrayOutputStream.toByteArray(), "UTF-8"), new TypeToken<Map<String, List<String>>>() {
            }.getType());
            return json;

        } catch (IOException e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }
}
