/*
 * Wraps every Retrofit response body converter so that an error value can replace the expected
 * result. Each body is read once into a string. If the caller expected some type other than
 * ValueResponse and that string contains a bare numeric <response> element, Simple XML parses it
 * into a ValueResponse and a ValueResponseError is thrown. Otherwise the string becomes a new body
 * and goes to the next converter in the chain.
 */
package com.zalrivia.everytime.data

import com.norteto.data.core.response.ValueResponse
import com.norteto.data.core.response.ValueResponseError
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.regex.Pattern

class ValueResponseConverterFactory : Converter.Factory() {

    /**
     * find() matches anywhere in the body, so "<data><response>-1</response></data>" matches, but
     * "<response>ok</response>" and "<response></response>" do not.
     */
    private val valueResponsePattern = Pattern.compile("<response>[-\\d]+</response>")

    private val serializer: Serializer = Persister()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        // nextResponseBodyConverter skips this factory, so the delegate comes from the factories
        // after it. This happens once per type, when Retrofit builds the converter.
        val delegate: Converter<ResponseBody, Any?> =
            retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)

        // Never returns null, so every response type passes through this check.
        return Converter<ResponseBody, Any?> { body ->
            convertResponse(type, this, delegate, body)
        }
    }

    companion object {

        // Throws a ValueResponseError when the body is a bare <response> value but another type was expected
        private fun convertResponse(
            type: Type,
            factory: ValueResponseConverterFactory,
            delegate: Converter<ResponseBody, Any?>,
            body: ResponseBody
        ): Any? {

            // use closes the original body even when the error below is thrown.
            return body.use { responseBody ->
                val responseBodyString = responseBody.string()

                // Callers asking for ValueResponse itself get the value through the delegate
                // instead of an exception.
                if (type != ValueResponse::class.java && factory.valueResponsePattern.matcher(
                        responseBodyString
                    ).find()
                ) {

                    // Non-strict reading ignores XML content that ValueResponse does not map.
                    val valueResponse =
                        factory.serializer.read(
                            ValueResponse::class.java,
                            responseBodyString,
                            false
                        )

                    throw ValueResponseError(valueResponse)
                } else {
                    // string() used up the original stream, so a fresh body with the same content
                    // type is built for the delegate.
                    delegate.convert(
                        responseBodyString.toResponseBody(
                            responseBody.contentType()
                        )
                    )
                }
            }
        }
    }
}
