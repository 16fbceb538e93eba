/*
 * Builds a multipart/form-data POST body from a payload object by reflection. getBody drives it:
 * buildFormBody turns the fields, plus a cmd entry from HttpAnnotation, into one text part each,
 * appendExtraBody lets subclasses add binary data, and getFormTerminateMark closes the form. The
 * boundary text appears in the part headers, the terminator and getBodyContentType, and all of
 * them must match for the server to split the parts.
 */
package com.seldelix.android.bridge.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

public class HttpFormRequest<T> extends BaseHttpRequest<T> {

    /**
     * One static map shared by every instance and returned as is from getHeaders, so a change made
     * through it shows up in all form requests.
     */
    private static HashMap<String, String> sHeaderMap = new HashMap<String, String>();
    
    static {
        sHeaderMap.put("connection", "keep-alive");
        sHeaderMap.put("Accept", "*/*");
    }
    public HttpFormRequest(int method, Object request, String url, Context context, Class<T> responseClass, Response.ErrorListener errorListener,
            Response.Listener<T> listener) {
        super(method, request, url, context, responseClass, errorListener, listener);
    }

    /**
     * Returns the closing delimiter; the extra "--" after the boundary marks the end of the form,
     * unlike the per-part delimiters.
     */
    private String getFormTerminateMark() {
        StringBuilder header = new StringBuilder();
        header.append("\r\n");
        header.append("--");
        header.append("---------114975832116442893661388290519");
        header.append("--");
        header.append("\r\n");
        return header.toString();
    }

    /**
     * Hook called by getBody between the text parts and the terminator; it writes nothing here,
     * and HttpFileFormRequest overrides it to add the file part.
     */
    protected void appendExtraBody(ByteArrayOutputStream bos) {
    }

    @SuppressWarnings("rawtypes")
    private void parseHttpFormBody(Map<String, Object> requestMap) throws IllegalAccessException {
        if (payload != null) {
            Class clazz = payload.getClass();
            if (clazz != null) {
                // Only fields declared on the payload's own class are read; fields of superclasses
                // are not sent.
                Field[] fields = clazz.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        // Needed to read private fields; without it field.get throws
                        // IllegalAccessException, which buildFormBody catches, leaving an empty
                        // body.
                        field.setAccessible(true);
                        String name = field.getName();
                        // A Jackson JsonProperty value replaces the Java field name as the form
                        // key, so form keys match the JSON names.
                        if (field.isAnnotationPresent(JsonProperty.class)) {
                            name = field.getAnnotation(JsonProperty.class).value();
                        }
                        // Only String fields and int, float, double, long and short primitives
                        // reach the map; other objects, wrapper types such as Integer, and
                        // boolean, char and byte fields are left out.
                        Class fieldType = field.getType();
                        Object value = null;
                        // 基本类型 requestMap
                        if (fieldType == String.class) {
                            // 字符串类型
                            value = field.get(payload);
                            // A null String field is skipped, so that part is missing rather than
                            // sent empty.
                            if (value != null && value instanceof String) {
                                String strValue = value.toString();
                                //特殊处理，当接口存在file字段的时候，我们只传文件名到服务器
                                if("file".equals(name)){
                                   // For a key named file only the last path segment is sent:
                                   // "/sdcard/a/b.png" becomes "b.png".
                                   File targetFile = new File(strValue);
                                   strValue =  targetFile.getName();
                                }
                                requestMap.put(name, strValue);
                            }
                        } else if (fieldType.isPrimitive()) {
                            if (fieldType == int.class || fieldType == Integer.class) {
                                final int intValue = field.getInt(payload);
                                requestMap.put(name, intValue);
                            } else if (fieldType == float.class || fieldType == Float.class) {
                                float floatValue = field.getFloat(payload);
                                requestMap.put(name, floatValue);
                            } else if (fieldType == double.class || fieldType == Double.class) {
                                double doubleValue = field.getDouble(payload);
                                requestMap.put(name, doubleValue);
                            } else if (fieldType == long.class || fieldType == Long.class) {
                                long longValue = field.getLong(payload);
                                requestMap.put(name, longValue);
                            } else if (fieldType == short.class || fieldType == Short.class) {
                                final short shortValue = field.getShort(payload);
                                requestMap.put(name, shortValue);
                            }
                        }
                    }
                }
                // A command above 0 is added under key cmd after the fields, so it overwrites a
                // field that also maps to cmd; for example command 12 becomes a part named cmd
                // whose body is 12.
                int command = this.getCommand();
                if(command > 0){
                	requestMap.put("cmd", command);
                }
			}
		}
	}

    /**
     * Writes every map entry as a part: a delimiter line, a Content-Disposition line naming the
     * key, a blank line, then the value and a CRLF. Parts follow HashMap iteration order, not
     * field order. With no payload, or if reflection fails, the result is an empty string.
     */
    protected String buildFormBody() {
        StringBuilder builder = new StringBuilder();
        if (payload != null) {
            Map<String, Object> requestMap = new HashMap<String, Object>();
            try {
                parseHttpFormBody(requestMap);
                final Set<String> keys = requestMap.keySet();
                if (keys != null && !keys.isEmpty()) {
                    int i = 0;
                    for (String item : keys) {
                        final Object value = requestMap.get(item);
                        if (value instanceof String) {
                            // 字符串类型
                            builder.append("--");
                            builder.append("---------114975832116442893661388290519\r\n");
                            builder.append("Content-Disposition: form-data; name=\"" + item + "\"\r\n\r\n");
                            builder.append(value.toString());
                        } else {
                            // 基本类型 requestMap
                            builder.append("--");
                            builder.append("---------114975832116442893661388290519\r\n");
                            builder.append("Content-Disposition: form-data; name=\"" + item + "\"\r\n\r\n");
                            if (value instanceof Integer) {
                                final Integer intValue = (Integer) value;
                                // Numbers are written in decimal through StringBuilder.append,
                                // e.g. a float 1.5f gives "1.5" and a long 3 gives "3".
                                builder.append(intValue.intValue());
                            } else if (value instanceof Short) {
                                final Short shortValue = (Short) value;
                                builder.append(shortValue.shortValue());
                            } else if (value instanceof Long) {
                                final Long longValue = (Long) value;
                                builder.append(longValue.longValue());
                            } else if (value instanceof Float) {
                                final Float floatValue = (Float) value;
                                builder.append(floatValue.floatValue());
                            } else if (value instanceof Double) {
                                final Double doubleValue = (Double) value;
                                builder.append(doubleValue.doubleValue());
                            } else {
                                // 其他类型直接序列化
                                builder.append(JsonUtil.jsonFromObject(value));
                            }
                        }
                        // Every part, the last one included, ends with CRLF here;
                        // HttpFileFormRequest.buildFormBody relies on that and strips the final
                        // two characters.
                        if (i <= keys.size() - 1) {
                            builder.append("\r\n");
                        }
                        i++;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    @Override
    public byte[] getBody() {
        byte[] result = null;
        String requestBody = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Order is fixed: text parts first, then whatever appendExtraBody adds, then the
            // closing delimiter.
            requestBody = buildFormBody();
            L.d(HttpFormRequest.class.getSimpleName(), "http请求->requestBody = " + requestBody);
            // An empty text body writes nothing, so a form with only a file starts with the file
            // mark's leading CRLF.
            if (!TextUtils.isEmpty(requestBody)) {
                bos.write(requestBody.getBytes("UTF-8"));
            }

            appendExtraBody(bos);
            String endmark = getFormTerminateMark();
            System.out.println("endmark:" + endmark);
            bos.write(endmark.getBytes("UTF-8"));
            bos.flush();
            result = bos.toByteArray();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public String getBodyContentType() {
        // This boundary must equal the one written in every part and in the terminator.
        return "multipart/form-data; boundary=---------114975832116442893661388290519";
    }

    @Override
    public Map<String, String> getHeaders() {
        return sHeaderMap;
    }
}
