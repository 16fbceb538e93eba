/*
 * Builds the JSON body and the fixed headers for a Volley request. getBody calls
 * parseHttpBodyEntry, which reads every field declared on the payload object by reflection and
 * collects name-value pairs into an inner map. That map goes under the key request, next to a cmd
 * entry taken from getCommand. The result is serialized with JsonUtil and encoded as UTF-8.
 * getHeaders returns one static header map that all instances share. Request state such as payload
 * and the command lives in BaseHttpRequest.
 */
package com.seldelix.android.bridge.http;

import android.content.Context;

import com.android.volley.Response;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public class HttpNormalRequest<T> extends BaseHttpRequest<T> {
    /**
     * Every instance shares this map and getHeaders returns it as is, so a change made through one
     * request shows up on all later ones.
     */
    private static Map<String, String> sHeaderMap = new HashMap<String, String>();
    static {
        sHeaderMap.put("Cache-Control", "no-cache");
        sHeaderMap.put("Content-Type", "application/json");
        sHeaderMap.put("Accept", "*/*");
    }

    public HttpNormalRequest(int method, Object requestItem, String requestURL,
            Context mContext, Class<T> clazz,
            Response.ErrorListener errorListener,
            Response.Listener<T> respListener) {
        super(method, requestItem, requestURL, mContext, clazz, errorListener,
                respListener);

    }

    /**
     * Returns an empty map when payload is null, and otherwise a map holding cmd and request.
     * IllegalAccessException from a reflective read is passed up for getBody to catch.
     */
    private Map<String, Object> parseHttpBodyEntry()
            throws IllegalAccessException {
        Map<String, Object> bodyEntry = new HashMap<String, Object>();
        Map<String, Object> contentEntry = new HashMap<String, Object>();
        if (payload != null) {
            // getDeclaredFields covers only fields declared on the payload's own class, static
            // ones included, so inherited fields are not sent.
            Field[] fields = payload.getClass().getDeclaredFields();
            if (fields != null && fields.length > 0) {
                String filedName = null;
                for (int i = 0; i < fields.length; i++) {
                    fields[i].setAccessible(true);
                    filedName = fields[i].getName();
                    // An annotated field is sent under the annotation's value, so a field userId
                    // marked JsonProperty("user_id") becomes the key user_id.
                    if (fields[i].isAnnotationPresent(JsonProperty.class)) {
                        JsonProperty name = fields[i]
                                .getAnnotation(JsonProperty.class);
                        filedName = name.value();
                    }

                    Class<?> clazz = fields[i].getType();
                    Field f = fields[i];
                    // Primitive fields are read with the matching typed getter and boxed into the
                    // map, so a zero value is still sent.
                    if (clazz.isPrimitive()) {
                        if (clazz == int.class || clazz == Integer.class) {
                            contentEntry.put(filedName, f.getInt(payload));
                        } else if (clazz == float.class
                                || clazz == Float.class) {
                            contentEntry.put(filedName, f.getFloat(payload));
                        } else if (clazz == double.class
                                || clazz == Double.class) {
                            contentEntry.put(filedName, f.getDouble(payload));
                        } else if (clazz == long.class || clazz == Long.class) {
                            contentEntry.put(filedName, f.getLong(payload));
                        } else if (clazz == byte.class || clazz == Byte.class) {
                            contentEntry.put(filedName, f.getByte(payload));
                        } else if (clazz == char.class
                                || clazz == Character.class) {
                            contentEntry.put(filedName, f.getChar(payload));
                        } else if (clazz == short.class
                                || clazz == Short.class) {
                            contentEntry.put(filedName, f.getShort(payload));
                        }
                      
                    } else {
                        if (clazz == String.class) {
                            Object obj = f.get(payload);
                            if (obj != null) {
                                String s = obj.toString();
                                contentEntry.put(filedName, s);
                            } else {
                                getErrorListener();
                            }
                        } 
                        else {
                            Object obj = f.get(payload);
                            if (obj != null) {
                                contentEntry.put(filedName, obj);
                            }
                        }
                    }
                }
            }

            // 组装成功
            bodyEntry.put("cmd", getCommand());
            // The inner map nests under request, giving a shape like {"cmd": ..., "request":
            // {"user_id": 5}}.
            bodyEntry.put("request", contentEntry);
        }
        return bodyEntry;
    }

    @Override
    public byte[] getBody() {
        Map<String, Object> bodyEntry = null;
        byte[] body = null;
        try {
            bodyEntry = parseHttpBodyEntry();
            if (bodyEntry != null) {
                String jsonBody = JsonUtil.jsonFromObject(bodyEntry);
                L.d(L.TAG, "http请求->jsonBody = " + jsonBody);
                body = jsonBody.getBytes("UTF-8");
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return sHeaderMap;
    }
}
