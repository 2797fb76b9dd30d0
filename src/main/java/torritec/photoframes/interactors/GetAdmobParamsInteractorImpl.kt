/*
 * Loads ad configuration on a worker thread. It tries the network endpoint first, then parameters
 * previously saved through AdsHelper, then the android_ads.json file bundled in the app assets.
 * execute stores the callbacks and hands this object to the thread executor, which calls run, and
 * every result or error goes back to the caller through postExecutionThread. Each outcome is
 * logged as one ads_params_loaded analytics event whose "solution" field names the source that was
 * used. execute must set callbacks before run, because every branch dereferences it with !!.
 */
package torritec.photoframes.interactors

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.reticode.framework.ads.AdsHelper
import com.reticode.framework.ads.models.AdParams
import com.reticode.framework.executors.PostExecutionThread
import com.reticode.framework.executors.ThreadExecutor
import com.reticode.framework.interactors.interfaces.GetAdmobParamsInteractor
import torritec.photoframes.ApplicationConfig
import torritec.photoframes.net.ApiClientEndpointsService
import java.io.IOException
import java.io.InputStream

class GetAdmobParamsInteractorImpl(private val threadExecutor: ThreadExecutor,
                                   private val postExecutionThread: PostExecutionThread) : GetAdmobParamsInteractor {
    /**
     * Built lazily on first access, so the API client is created on the worker thread during run
     * rather than at construction.
     */
    val client: ApiClientEndpointsService by lazy { ApiClientEndpointsService.create() }
    var callbacks: GetAdmobParamsInteractor.Callbacks? = null

    override fun execute(callbacks: GetAdmobParamsInteractor.Callbacks) {
        this.callbacks = callbacks
        threadExecutor.execute(this)
    }

    override fun run() {
        try {
            // Waits half a second before the request, which runs on the executor's thread, so the
            // caller is not blocked.
            Thread.sleep(500)
            val message = client.getAdmobParams().execute()
            if (message.isSuccessful) {
                val admobParams = message.body()
                        FirebaseAnalytics.getInstance(ApplicationConfig.applicationContextInstance).run {
                    val bundle = Bundle().apply {
                        putString("result", "success")
                        putString("error", "-")
                        putString("solution", "-")
                    }
                    logEvent(ADS_PARAMS_LOADED, bundle)
                }
                postExecutionThread.post {
                    callbacks!!.onComplete(admobParams!!)
                }
            } else {
                // A non-2xx response is turned into an exception so that it takes the same
                // fallback path as network or parsing failures.
                throw  Exception(message.errorBody().toString())
            }
        } catch (ex: Exception) {
            // Fall back to the saved params, then to the bundled asset file
            FirebaseAnalytics.getInstance(ApplicationConfig.applicationContextInstance).run {
                Bundle().apply {
                    putString("result", "error")
                    putString("error", ex.message)
                    val bundle = this
                    // Saved params count as usable only when they list at least one ad network; an
                    // empty list falls through to the asset file.
                    if (AdsHelper.getAdParams(ApplicationConfig.applicationContextInstance).adsNetwork.size > 0) {
                        bundle.putString("solution", "previously saved json")
                        logEvent(ADS_PARAMS_LOADED, bundle)
                        // Captured in a local so that the posted lambda delivers exactly this
                        // value.
                        val adsP = AdsHelper.getAdParams(ApplicationConfig.applicationContextInstance)
                        postExecutionThread.post {
                            callbacks!!.onComplete(adsP)
                        }
                    } else {
                        val jsonStr = readDefaultJsonFile()
                        // An empty string means the asset could not be read, since
                        // readDefaultJsonFile returns "" when it catches an IOException.
                        if (jsonStr.isNotEmpty()) {
                            val admobP = Gson().fromJson(jsonStr, AdParams::class.java)
                            bundle.putString("solution", "local json")
                            logEvent(ADS_PARAMS_LOADED, bundle)
                            postExecutionThread.post {
                                callbacks!!.onComplete(admobP!!)
                            }
                        } else {
                            bundle.putString("solution", "error loading local json")
                            logEvent(ADS_PARAMS_LOADED, bundle)
                            postExecutionThread.post { callbacks!!.onError() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8, returning
     * "" when opening or reading throws IOException.
     */
    private fun readDefaultJsonFile(): String {
        var json = ""
        try {
            val application = ApplicationConfig.instance
            val inputStream: InputStream = application?.assets?.open("android_ads.json")!!
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset = Charsets.UTF_8
            json = String(buffer, charset)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return json
    }

    companion object {
        /**
         * The single event name used by the success branch and by every fallback branch, so all
         * outcomes can be compared through the "result" and "solution" fields.
         */
        const val ADS_PARAMS_LOADED = "ads_params_loaded"
    }
}
