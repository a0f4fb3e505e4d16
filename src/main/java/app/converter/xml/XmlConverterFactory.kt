package app.converter.xml

import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.simpleframework.xml.Serializer
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.lang.reflect.Type

/**
 * SimpleXML bodies through the given serializer (non-strict, as the server adds fields).
 */
@Suppress("DEPRECATION")
class XmlConverterFactory(serializer: Serializer) : Converter.Factory() {
    private val delegate = SimpleXmlConverterFactory.createNonStrict(serializer)

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? = delegate.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? = delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
