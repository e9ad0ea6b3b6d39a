package com.bralato.social.components.api.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON null into a String field as "". Only keys present in the JSON pass through here,
 * so an absent key keeps whatever the constructor gave. Strings are written unchanged.
 */
class NullStringToEmptyAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != String::class.java) return null
        @Suppress("UNCHECKED_CAST")
        return StringAdapter() as TypeAdapter<T>
    }

    private class StringAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            // As Gson's own String adapter, a JSON boolean is read as its text.
            if (reader.peek() == JsonToken.BOOLEAN) {
                return reader.nextBoolean().toString()
            }
            return reader.nextString()
        }

        override fun write(writer: JsonWriter, value: String?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.value(value)
        }
    }
}
