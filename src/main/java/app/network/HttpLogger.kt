/*
 * Sends each OkHttp log line to the log dispatcher, pretty-printing lines that start with { or [
 * as JSON.
 */
package app.network

import app.logging.LogDispatcher
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String){
        if(message.startsWith("{") || message.startsWith("[")){
            try {
                // A new pretty-printing Gson is built for each JSON line; parseString followed by
                // toJson re-indents the body.
                LogDispatcher.prepareDispatcher().onInfo(GsonBuilder().setPrettyPrinting().create()
                    .toJson(com.google.gson.JsonParser.parseString(message)))
            } catch (e: JsonSyntaxException){
                LogDispatcher.prepareDispatcher().onInfo(message)
            }
        } else {
            LogDispatcher.prepareDispatcher().onInfo(message)
        }
    }
}
