/*
 * Contract for loading frame categories: execute takes a callbacks object, and the loaded
 * categories come back through its onComplete method.
 */
package torritec.photoframes.interactors.interfaces

import com.reticode.framework.interactors.Interactor
import com.reticode.framework.interactors.interfaces.BaseCallbacks

import torritec.photoframes.models.Category

interface GetFramesCategoriesInteractor : Interactor {

    fun execute(callbacks: GetFramesCategoriesInteractor.Callbacks)

    interface Callbacks : BaseCallbacks {
        fun onComplete(categories: List<Category>)
    }

}
