package app.network

import app.binding.ViewBindings
import app.logging.LogDispatcher
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String){
        // Only lines starting like JSON are pretty-printed; if parsing throws JsonSyntaxException,
        // the raw line is logged instead.
        if(message.startsWith("{") || message.startsWith("[")){
            try {
                LogDispatcher.prepareDispatcher().onInfo(GsonBuilder().setPrettyPrinting().create()
                    .toJson(ViewBindings.parseJson(message)))
            } catch (e: JsonSyntaxException){
                LogDispatcher.prepareDispatcher().onInfo(message)
            }
        } else {
            LogDispatcher.prepareDispatcher().onInfo(message)
        }
    }
}
