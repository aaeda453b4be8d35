/*
 * Retrofit converter factory built on one Gson instance. responseBodyConverter finds a type
 * adapter for the declared return type and reads the body stream straight into it.
 * requestBodyConverter writes an object through the adapter into an in-memory buffer and wraps the
 * bytes as a UTF-8 JSON body. create decides once, for every converter, whether null fields are
 * written.
 */
package com.allen.calculator2.retrofit.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 数据转换器：返回的 JSON 转成接口声明的类型，请求体对象转成 JSON。
 */
public class MGsonConverterFactory extends Converter.Factory {
    /**
     * Media type set on every request body this factory builds.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    /**
     * @param serializeNulls 请求体中是否写出值为 null 的字段
     */
    public static MGsonConverterFactory create(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return new MGsonConverterFactory(builder.create());
    }

    private MGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per declared type when Retrofit builds the converter, not
        // on every call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            try {
                JsonReader reader = gson.newJsonReader(body.charStream());
                return adapter.read(reader);
            } finally {
                // The body is closed even when parsing throws, which frees the connection.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
            adapter.write(writer, value);
            // close flushes the writer into the buffer; reading the bytes before this would give
            // an empty or partial body.
            writer.close();
            // readByteString empties the buffer into an immutable copy, so the request body has a
            // known length.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
