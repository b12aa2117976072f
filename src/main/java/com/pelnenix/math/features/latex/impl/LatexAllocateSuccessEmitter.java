/*
 * Finishes an allocate call. Once the manager has rendered all views, it stops listening and
 * reports errors for the list. It then completes the Single with that same list, unless the
 * interactor was released meanwhile, in which case only a cancel message is logged.
 */
package com.pelnenix.math.features.latex.impl;

import com.pelnenix.latexview.LatexViewManager;
import com.pelnenix.sdk.log.Logger;

import io.reactivex.SingleEmitter;

import java.util.List;

class LatexAllocateSuccessEmitter extends LatexInteractorImpl.BaseLatexLoadListener {
    final LatexInteractorImpl interactor;
    final List list;
    final SingleEmitter callback;

    LatexAllocateSuccessEmitter(final LatexInteractorImpl interactor, final List list, final SingleEmitter callback) {
        // BaseLatexLoadListener is an inner class of LatexInteractorImpl, so its constructor must
        // be bound to the interactor instance.
        interactor.super();
        this.interactor = interactor;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onAllViewsRendered(final LatexViewManager manager) {
        manager.setListener(null);
        this.interactor.reportErrors(this.list);
        if (!this.interactor.released) {
            Logger.d("* LATEX_DEBUG *  - 2: LatexInteractor.allocate() emit end");
            this.callback.onSuccess(this.list);
        } else {
            Logger.d("* LATEX_DEBUG *  - 2: LatexInteractor.allocate() emit canceled due to premature release");
        }
    }
}
