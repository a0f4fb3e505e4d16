/*
 * Checks how ValueResponseConverterFactory handles an XML body that holds only a value inside a
 * response element. When the converter is asked for Boards, it throws ValueResponseError carrying
 * that value. When it is asked for ValueResponse, it returns the value.
 */
package com.zalrivia.everytime.data

import com.norteto.data.core.response.ValueResponse
import com.norteto.data.core.response.ValueResponseError
import com.zalrivia.everytime.data.model.Boards
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class ValueResponseConverterFactoryTest {

    private val factory = ValueResponseConverterFactory()
    /**
     * Retrofit consults converter factories in the order they are added, so this factory comes
     * before the non-strict XML one.
     */
    private val retrofit = Retrofit.Builder().baseUrl("https://api.main.example")
        .addConverterFactory(factory)
        .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
        .build()

    @Test
    fun bareValueWhereAnotherTypeIsExpectedIsThrownWithItsValue() {
        val converter = factory.responseBodyConverter(Boards::class.java, arrayOf(), retrofit)!!
        try {
            converter.convert("<response>-2</response>".toResponseBody())
            fail("a bare value must not parse as Boards")
        } catch (e: ValueResponseError) {
            // The value is compared as -2L because assertEquals on boxed numbers needs a Long on
            // both sides.
            assertEquals(-2L, e.response.value)
        }
    }

    @Test
    fun bareValueIsReadWhenTheCallerAsksForIt() {
        val converter = factory.responseBodyConverter(ValueResponse::class.java, arrayOf(), retrofit)!!
        // The converter's result is untyped here, so it is cast before its value is read.
        assertEquals(1L, (converter.convert("<response>1</response>".toResponseBody()) as ValueResponse).value)
    }
}
