package app.converter.attach

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Attachment calls answer plain text (a thumbnail URL) or nothing: String bodies are read as text,
 * Unit bodies are discarded.
 */
class AttachConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? = when (type) {
        String::class.java -> Converter<ResponseBody, String> { it.use { body -> body.string() } }
        Unit::class.java -> Converter<ResponseBody, Unit> { it.close() }
        else -> null
    }
}
