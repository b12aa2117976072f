/*
 * Loads the user's solutions, has their terms rendered and publishes the results to LiveData.
 * loadMySolutions fetches through the repository on the io scheduler and pulls the solution list
 * out of the response. It then hands the list, on the main thread, to onMySolutionsResult. That
 * method turns each solution into a LatexEntry and calls renderSolutions, then posts the list only
 * after rendering emits. Failures from either stage go to errorLiveData and to the log.
 */
package com.pelnenix.math.features.mysolutions

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.math.latex.SbsLatexRepository
import com.pelnenix.math.features.latex.impl.LatexInteractorImpl
import com.pelnenix.sdk.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MySolutionsViewModel(private val mySolutionsRepository: MySolutionsRepositoryImpl) :
    ViewModel(), MySolutionsLoadCallback {

    val mySolutionsLiveData = MutableLiveData<List<MySolution>>()
    val errorLiveData = MutableLiveData<Throwable>()


    /**
     * CheckResult is suppressed because the Disposable of the render subscription below is not
     * kept.
     */
    @SuppressLint("CheckResult")
    override fun onMySolutionsResult(
        interactor: SbsLatexRepository,
        mySolutionsResponse: List<MySolution>,
        throwable: Throwable?
    ) {
        // An empty list is posted at once, but the code below still runs and asks for rendering of
        // zero entries.
        if(mySolutionsResponse.size <=0){
            mySolutionsLiveData.postValue(mySolutionsResponse)
        }

        val list = mutableListOf<LatexEntry>()

        // Pairs each solution's mathHistoryUuid with its term and keeps the response order.
        for (i in 0 until mySolutionsResponse.size) {
            val uid: String = mySolutionsResponse[i].mathHistoryUuid
            val term: String = mySolutionsResponse[i].term
            list.add(LatexEntry(uid, term))
        }

        // The original solutions list is posted from inside map, so observers get it only after
        // renderSolutions succeeds.
        interactor.renderSolutions(list)
            .map {
                mySolutionsLiveData.postValue(mySolutionsResponse)
            }
            .subscribe({ }, { error: Throwable ->
                errorLiveData.postValue(error)
                Logger.e("renderSolutions error=" + error.message)
            })
    }

    /**
     * Returns the fetch subscription; the caller holds it and disposes of it to cancel the load.
     */
    fun loadMySolutions(latexInteractor: LatexInteractorImpl, limit: Int,  mathEngineVersion: String): Disposable =
        mySolutionsRepository.getMySolutions(limit, mathEngineVersion)
            .map(ResponseToListMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ListIdentityMapper)
            .subscribe(
                { mySolutionsResponse: List<MySolution> ->
                    val interactor: SbsLatexRepository = latexInteractor
                    // The throwable argument is left out, so it takes its default of null.
                    this.onMySolutionsResult(
                        interactor,
                        mySolutionsResponse
                    )
                },
                { error: Throwable ->
                    errorLiveData.postValue(error)
                    // A fetch or mapping failure skips rendering and reaches observers only
                    // through errorLiveData.
                    Logger.e("getMySolutions error=" + error.message)
                }
            )

}
