/*
 * Converts a Retrofit response body into the target type after first checking a shared result
 * envelope. The body is read once as a string and parsed as BaseResult to look at its code, then
 * parsed again from the same string by the type adapter. A non-empty code that BaseResult does not
 * count as success becomes a ServerErrorException instead of a value.
 */
package com.prirara;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * retrofit2 的转换器，将返回数据解析为目标类型.转换器输入<ResponseBody>转换器输出<T>
 * 
 * @param <T>
 *            泛型类型
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    //构造器初始化
    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    //convert方法具体的转换过程
    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so both parses reuse this one string. The finally block
        // closes the body on every path, including the throw.
        String json = value.string();
        try {
            //先将其转换为BaseResult，检查错误码
            BaseResult baseResult = gson.fromJson(json, BaseResult.class);
            String code = baseResult.getCode();
            if (TextUtils.isEmpty(code)) {
                //没有错误码，之后传入 adapter.fromJson(json) 中
                return adapter.fromJson(json);
            } else {
                //有错误码
                //若是错误，抛出异常交由上层处理
                if (!baseResult.isSuccessfulResult()) {
                    Log.i("Http", "a error code is returned -> " + code);
                    // This text stays as the message if getDescription throws JsonSyntaxException.
                    String description = "实体转换错误，获取出错信息失败!";
                    try {
                        description = baseResult.getDescription();
                    } catch (JsonSyntaxException e) {
                        //gson解析抛出的异常
                    }
                    throw new ServerErrorException(code, description, baseResult);
                } else {
                    //成功结果，之后传入 adapter.fromJson(json) 中
                    return adapter.fromJson(json);
                }
            }
        } finally {
            value.close();
        }
    }
}
