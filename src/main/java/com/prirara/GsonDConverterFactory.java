/*
 * A Retrofit converter factory that looks up a Gson adapter for each declared response type and
 * wraps it in GsonResponseBodyConverter. It supplies response converters only and leaves request
 * bodies to the inherited defaults.
 */
package com.prirara;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * retrofit2 的转换器工厂，返回数据交给 GsonResponseBodyConverter 解析（先检查错误码）
 */
public class GsonDConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static GsonDConverterFactory create(Gson gson) {
        return new GsonDConverterFactory(gson);
    }

    private GsonDConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get keeps generic type arguments, so a declared type such as BaseResult of
        // some bean gets an adapter for that exact type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
