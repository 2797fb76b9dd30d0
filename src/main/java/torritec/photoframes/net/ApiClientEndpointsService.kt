/*
 * Declares two JSON GET endpoints as Retrofit calls, one for frame categories and one for ad
 * parameters, and builds the client against a base URL read once from a system property, with a
 * fixed fallback.
 */
package torritec.photoframes.net

import com.reticode.framework.ads.models.AdParams
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import torritec.photoframes.models.Category

/**
 * Interfaz rest
 *
 */
interface ApiClientEndpointsService {
  @GET("/apps/photoframes/photoframes.json")
  fun getPhotoFrames(): Call<List<Category>>

  @GET("/apps/photoframes/android_ads.json")
  fun getAdmobParams(): Call<AdParams>

  companion object {
    // The system property photoframes.api_url points the app at another backend.
    val API_URL = System.getProperty("photoframes.api_url") ?: "https://frames-backend.example"

    // Each call builds a new OkHttp client and a new Retrofit instance, and Gson converts response
    // bodies into the declared types.
    fun create(): ApiClientEndpointsService {
      val httpClient = OkHttpClient().newBuilder()
      val retrofit = Retrofit.Builder()
        .baseUrl(API_URL)
        .client(httpClient.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

      return retrofit.create(ApiClientEndpointsService::class.java)
    }
  }
}
