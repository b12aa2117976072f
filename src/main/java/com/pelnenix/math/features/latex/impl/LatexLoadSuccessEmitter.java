/*
 * Finishes a load call. After all views render, it detaches from the manager and reports errors
 * for its list. It then completes the Single with that list, unless the interactor has been
 * released, in which case only a cancel message is logged.
 */
package com.pelnenix.math.features.latex.impl;

import com.pelnenix.latexview.LatexViewManager;
import com.pelnenix.sdk.log.Logger;

import io.reactivex.SingleEmitter;

import java.util.List;

class LatexLoadSuccessEmitter extends LatexInteractorImpl.BaseLatexLoadListener {
    final LatexInteractorImpl interactor;
    final List list;
    final SingleEmitter callback;

    LatexLoadSuccessEmitter(final LatexInteractorImpl interactor, final List list, final SingleEmitter callback) {
        interactor.super();
        this.interactor = interactor;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onAllViewsRendered(final LatexViewManager manager) {
        manager.setListener(null);
        // Errors are reported before the release check, so they are reported even when no result
        // is emitted.
        this.interactor.reportErrors(this.list);
        if (!this.interactor.released) {
            Logger.d("* LATEX_DEBUG *  - 2: LatexInteractor.load() emit end");
            this.callback.onSuccess(this.list);
        } else {
            Logger.d("* LATEX_DEBUG *  - 2: LatexInteractor.allocate() emit canceled due to premature release");
        }
    }
}
