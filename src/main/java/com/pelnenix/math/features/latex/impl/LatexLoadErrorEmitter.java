/*
 * Finishes a load call once every view has rendered, completing the Single with the interactor's
 * layouts rather than a list of its own. It then reports each view left in the LATEX_ERROR state
 * to the interactor's listener, together with that view's LaTeX source.
 */
package com.pelnenix.math.features.latex.impl;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.latexview.LatexViewManager;
import com.pelnenix.sdk.log.Logger;

import io.reactivex.SingleEmitter;

class LatexLoadErrorEmitter extends LatexInteractorImpl.BaseLatexLoadListener {
    final LatexInteractorImpl interactor;
    final SingleEmitter callback;

    LatexLoadErrorEmitter(final LatexInteractorImpl interactor, final SingleEmitter callback) {
        interactor.super();
        this.interactor = interactor;
        this.callback = callback;
    }

    @Override
    public void onAllViewsRendered(final LatexViewManager manager) {
        // The manager's listener is cleared first, so the manager no longer points at this
        // emitter.
        manager.setListener(null);
        if (!this.interactor.released) {
            Logger.d("* LATEX_DEBUG *  - 2: LatexInteractor.load() emit end");
            this.callback.onSuccess(this.interactor.layouts);
        } else {
            Logger.d("* LATEX_DEBUG *  - 2: LatexInteractor.allocate() emit canceled due to premature release");
        }
        // Report every view that failed to render
        for (int i = 0; i < manager.getLatexViewCount(); ++i) {
            final LatexView latexView = manager.getLatexView(i);
            if (latexView != null && latexView.getState() == LatexView.State.LATEX_ERROR) {
                this.interactor.listener.reportHistoryError(latexView.getError(), latexView.getLatex());
            }
        }
    }
}
