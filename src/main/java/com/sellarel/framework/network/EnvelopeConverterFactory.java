/*
 * Gives Retrofit a converter for every response type: it reads the whole body as text, parses the
 * JSON envelope, and ends the call with an ApiException on bad JSON or a non-zero errcode.
 * Otherwise the declared type decides: an HttpResult parses the text itself, an ApiResult is read
 * from the envelope merged with its data, and anything else from data alone.
 */
package com.sellarel.framework.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sellarel.framework.task.ApiResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the envelope that every answer carries (see ApiResult for the shape and the rules):
 * a non-zero errcode ends the call with an ApiException; otherwise the declared type is read
 * from the envelope or from its "data".
 */
final class EnvelopeConverterFactory extends Converter.Factory {

    private final Gson gson;

    EnvelopeConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Raw class of the declared type, e.g. List for List<String>, used to pick the branch
        // below.
        final Class<?> rawType = TypeToken.get(type).getRawType();
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String body;
                try {
                    body = value.string();
                } finally {
                    // Closes the body even when reading it fails.
                    value.close();
                }
                return read(body, type, rawType);
            }
        };
    }

    private Object read(String body, Type type, Class<?> rawType) {
        JsonObject envelope;
        try {
            // Text that is not JSON, or a JSON array, lands here as code -1.
            envelope = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(-1, "invalid answer");
        }
        // A missing or null errcode counts as success.
        int errcode = envelope.has("errcode") && !envelope.get("errcode").isJsonNull()
                ? envelope.get("errcode").getAsInt() : 0;
        if (errcode != 0) {
            String errmsg = envelope.has("errmsg") && !envelope.get("errmsg").isJsonNull()
                    ? envelope.get("errmsg").getAsString() : null;
            throw new ApiException(errcode, errmsg);
        }
        JsonElement data = envelope.get("data");
        if (HttpResult.class.isAssignableFrom(rawType)) {
            try {
                // Needs an accessible no-argument constructor; otherwise the call fails with code
                // -1.
                HttpResult result = (HttpResult) rawType.newInstance();
                result.parse(body);
                return result;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new ApiException(-1, e.getMessage());
            }
        }
        if (ApiResult.class.isAssignableFrom(rawType)) {
            if (data != null && data.isJsonObject()) {
                // Data keys go in first and envelope keys overwrite them, e.g.
                // {"errcode":0,"data":{"name":"a","errcode":5}} yields errcode 0 and name a.
                JsonObject merged = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                    merged.add(entry.getKey(), entry.getValue());
                }
                for (Map.Entry<String, JsonElement> entry : envelope.entrySet()) {
                    if (!"data".equals(entry.getKey())) {
                        merged.add(entry.getKey(), entry.getValue());
                    }
                }
                return gson.fromJson(merged, type);
            }
            // Without a data object, fields come from the envelope only.
            return gson.fromJson(envelope, type);
        }
        // A missing or null data gives a null result.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return gson.fromJson(data, type);
    }
}
