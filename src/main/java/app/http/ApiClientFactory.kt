package app.http

import app.json.JsonConverterFactory
import app.net.ParamsInterceptor
import app.net.ParamsProvider
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Builds the services of the app's server, whose address is the resource api_base_url; the
 * signed-in user's token travels in the "token" header.
 */
object ApiClientFactory {
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(ParamsInterceptor(ParamsProvider { _, _ ->
                val token = App.user?.token
                if (token.isNullOrEmpty()) emptyMap() else mapOf("token" to token)
            }))
            .build()
        Retrofit.Builder()
            .baseUrl(App.app.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(JsonConverterFactory(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @JvmStatic
    fun <T> getService(service: Class<T>): T = retrofit.create(service)
}
