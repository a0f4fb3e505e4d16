/*
 * Wraps whichever Retrofit response converter comes next in the chain so that bare numeric XML
 * error bodies become exceptions. Each conversion reads the body into a string once. If the string
 * matches, Simple XML parses it as ValueResponse and ValueResponseError is thrown; otherwise a
 * rebuilt body goes to the delegate.
 */
package com.norteto.v2.data

import com.norteto.shared.data.response.ValueResponse
import com.norteto.shared.data.response.ValueResponseError
import okhttp3.ResponseBody
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.regex.Pattern

class ValueResponseConverterFactory : Converter.Factory() {
    /**
     * Matches an optional minus sign and digits, such as <response>-1</response>; find() accepts
     * the element anywhere in the body.
     */
    private val valueResponsePattern = Pattern.compile("<response>[-\\d]+</response>")
    private val serializer: Serializer = Persister()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Passing this skips the factory itself, so the delegate is the converter registered after
        // it.
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return Converter<ResponseBody, Any> { body ->
            convertResponseBody(type, delegate, body)
        }
    }

    // A bare <response>number</response> body is an error value unless ValueResponse itself is expected.
    private fun convertResponseBody(type: Type, delegate: Converter<ResponseBody, Any>, body: ResponseBody): Any? {
        body.use {
            val bodyString = body.string()
            if (type != ValueResponse::class.java && valueResponsePattern.matcher(bodyString).find()) {
                val response = serializer.read(ValueResponse::class.java, bodyString, false)
                throw ValueResponseError(response)
            }
            // The original body can be read only once, so the delegate gets a new body built from
            // the same string and content type.
            return delegate.convert(ResponseBody.create(body.contentType(), bodyString))
        }
    }
}
