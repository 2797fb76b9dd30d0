/*
 * Fetches photo frame categories from the API on a worker thread and posts them, or an error, to
 * the callbacks through postExecutionThread. execute must run first so that callbacks is set
 * before run dereferences it. Before delivery, each frame's relative url is turned into absolute
 * image and thumbnail URLs using its category's base url.
 */
package torritec.photoframes.interactors

import com.reticode.framework.executors.PostExecutionThread
import com.reticode.framework.executors.ThreadExecutor
import torritec.photoframes.interactors.interfaces.GetFramesCategoriesInteractor
import torritec.photoframes.net.ApiClientEndpointsService

class GetFramesCategoriesInteractorImpl(private val threadExecutor: ThreadExecutor,
                                        private val postExecutionThread: PostExecutionThread) : GetFramesCategoriesInteractor {

    var callbacks: GetFramesCategoriesInteractor.Callbacks? = null
    val client: ApiClientEndpointsService by lazy { ApiClientEndpointsService.create() }

    override fun execute(callbacks: GetFramesCategoriesInteractor.Callbacks) {
        this.callbacks = callbacks
        this.threadExecutor.execute(this)
    }

    override fun run() {
        try {
            val message = client.getPhotoFrames().execute()
            if (message.isSuccessful) {
                val framesCats = message.body()
                //Thumbs
                framesCats?.forEach { cat ->
                    val url = cat.url
                    // For base "b/" and frame "f.png" this gives thumbUrl "b/thumbs/f.png" and url
                    // "b/f.png". thumbUrl is computed first because the next line overwrites url.
                    cat.frames.forEach { frame ->
                        frame.thumbUrl = "${url}thumbs/${frame.url}"
                        frame.url = "${url}${frame.url}"
                    }
                }
                postExecutionThread.post { callbacks!!.onComplete(framesCats!!) }
            } else {
                // Unsuccessful responses go to the catch below, so callers see only onError with
                // no detail.
                throw Exception(message.errorBody().toString())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            postExecutionThread.post {
                callbacks!!.onError()
            }
        }
    }
}
