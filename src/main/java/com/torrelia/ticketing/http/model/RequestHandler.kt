/*
 * Converts HTTP answers and errors for the request library: convertResponse returns the parsed
 * result or throws, and convertError rewraps I/O failures with a connection message and passes any
 * other error through unchanged.
 */
package com.torrelia.ticketing.http.model

import app.bridge.ApiCall
import com.google.gson.JsonParseException
import com.hjq.gson.factory.GsonFactory
import net.rentarex.ResponseHandler
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * Reads every answer as an [HttpData] envelope: code 0 gives the result in the listener's type,
 * any other code fails with the server's message.
 */
class RequestHandler : ResponseHandler {

    override fun convertResponse(call: ApiCall<*>, response: Response, requestedType: Type): Any? {
        if (!response.isSuccessful) {
            throw IllegalStateException("服务器请求失败（${response.code}）")
        }
        // A response body can be read only once, so the text is kept and parsed twice from this
        // one string.
        val text = response.body!!.string()
        val gson = GsonFactory.getSingletonGson()
        try {
            val envelope = gson.fromJson(text, HttpData::class.java)
                ?: throw JsonParseException("empty answer")
            if (envelope.code != 0) {
                throw IllegalStateException(envelope.message)
            }
            // The whole text is parsed, not envelope.data, so requestedType must describe the full
            // envelope, as HttpData<Any> does in the password screen.
            return gson.fromJson<Any>(text, requestedType)
        } catch (e: JsonParseException) {
            throw IllegalStateException("服务器数据解析失败", e)
        }
    }

    override fun convertError(call: ApiCall<*>, error: Throwable): Throwable {
        return if (error is IOException) IOException("网络连接失败，请检查网络", error) else error
    }
}
