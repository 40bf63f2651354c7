/*
 * Turns an HTTP response body into the requested BaseResponse subtype with Gson. It reads the text
 * once, parses it to check that it yields an object, then parses again for the result; any failure
 * is logged and becomes a null body.
 */
package net.torrilor.msedu.http;

import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T extends BaseResponse> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    MyGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so it is buffered as a string that both parses
        // reuse.
        String response = value.string();
        try {
            BaseResponse baseResp = NBSGsonInstrumentation.fromJson(gson, response, type);
            // an empty body parses to null and ends up in the catch below
            baseResp.getCode();
            return (T) NBSGsonInstrumentation.fromJson(gson, response, type);
        } catch (Exception e) {
            Log.e("NETERROR", "convert: " + e.getMessage());
            return null;
        } finally {
            value.close();
        }
    }
}
