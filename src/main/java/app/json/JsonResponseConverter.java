/*
 * Parses a response body into T by first rewriting it as a JSON object with an extra empty
 * _emptyObj member, falling back to the raw text when that rewrite fails. The body is read once as
 * a string and closed in every case.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    public final Gson gson;
    public final TypeAdapter<T> typeAdapter;

    public JsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        try {
            // string() reads the whole body into memory, so the same text can be parsed a second
            // time if the first attempt fails.
            String json =  value.string();

            // Malformed text, a top-level array or primitive, or an empty body (parsed as null, so
            // add throws) ends up in the catch below and takes the raw-string fallback.
            try {
                //解析成JsonObject
                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);

                JsonObject emptyObj = new JsonObject();
                // For {"a":1} the adapter reads {"a":1,"_emptyObj":{}}; a body that already has an
                // _emptyObj member gets it replaced.
                jsonObject.add("_emptyObj", emptyObj);

                //转回json字符串
                return typeAdapter.read(new JsonReader(new StringReader(gson.toJson(jsonObject))));

            }catch (Exception jsonSyntaxException){
                //解析失败时,直接用原始字符串转成T
                return typeAdapter.read(new JsonReader(new StringReader(json)));
            }

        } finally {
            // Closing in finally releases the body even when both parse attempts throw.
            value.close();
        }


    }

}
