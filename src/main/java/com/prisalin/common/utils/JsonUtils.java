/*
 * Gson wrappers sharing one Gson instance: parsing to an object or a list, serializing to JSON,
 * and flattening an object's fields into a URL query string.
 */
package com.prisalin.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON 工具（Gson）
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 把 json 解析为 clazz 类型的对象，返回类型由接收方决定
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseJson(String json, Class<?> clazz) {
        // The cast is unchecked, so a mismatch between clazz and the caller's variable type
        // surfaces as a ClassCastException at the caller.
        return (T) gson.fromJson(json, clazz);
    }

    /**
     * 把 json 数组解析为 clazz 类型的列表
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Input whose root is not a JSON array makes getAsJsonArray throw.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 把对象的字段转为 URL 查询串，如 "action=login&amp;version=V1.0"；值经 UTF-8 编码，
     * 对象类型的值以其 JSON 文本作为值
     */
    public static String objectToKV(Object object) {
        JsonObject jsonObject = gson.toJsonTree(object).getAsJsonObject();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            // JSON nulls are skipped and '&' goes only between pairs, so an object with no
            // non-null fields gives an empty string.
            if (value.isJsonNull()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Primitives use their plain text and nested objects or arrays their JSON text. Only
            // values are URL-encoded, so a value "a b" becomes "a+b" while keys go in as they are.
            String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            try {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(text, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
