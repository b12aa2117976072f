/*
 * Bottom sheet that lists the methods of the solution's approach and lets the user switch to
 * another one. The current ApiResponse is handed over through BundleStore: newInstance saves it
 * and onCreateView loads it. When a different method is tapped, fetchMethodSolution requests a
 * solution for it, saves the reply back to BundleStore, and reports RESULT_OK or RESULT_CANCELED
 * to the target fragment's onActivityResult. onDetach sends one close event with the chosen method
 * id and how the sheet was closed.
 */
package app.solution.methods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnenix.math.R;
import com.pelnenix.math.features.approaches.FormulaVariable;
import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.approaches.model.Approach.Method;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.model.Solution;
import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.math.features.sbs.SbsMessageBundles;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.log.Logger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class MethodPickerFragment extends BottomSheetDialogFragment {
    
    @Inject Context context;
    @Inject BundleStore bundleStore;
    @Inject SbsAnalytics sbsAnalytics;
    @Inject SbsRepository solutionRepository;

    /**
     * Set in onCreateView; if BundleStore had nothing saved it stays null, the sheet shows no
     * list, and onDetach tracks nothing.
     */
    private ApiResponse solutionResponse;
    /**
     * Set to Exist when the row already in use is tapped, and to Dimmed in onDetach when nothing
     * else set it; it stays null when a new method was picked.
     */
    private SbsAnalytics.CloseTarget dismissType;
    /**
     * Id of the newly picked method; it stays empty unless a row other than the current one is
     * tapped.
     */
    private String selectedMethodId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here, before onCreateView reads bundleStore.
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_methods, container, false);
        
        final ApiResponse solution = bundleStore.load(BundleStore.Section.Solution,ApiResponse.class);
        
        solutionResponse = solution;
        
        if(solution == null) {
            Logger.e("solutionResponse is null");
            return view;
        }

        // Rows appear in the order the approach lists its methods.
        final List<Method> methods = solution.getData().getApproach().getMethods();

        final RecyclerView recycler = view.findViewById(R.id.methodsRecyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(new MethodAdapter(methods));

        return view;
    }

    @Override
    public void onDetach() {
        // A close that set neither field, meaning no row was tapped, is tracked as Dimmed.
        if (dismissType == null && TextUtils.isEmpty(selectedMethodId)) {
            dismissType = SbsAnalytics.CloseTarget.Dimmed;
        }

        final ApiResponse solution = solutionResponse;
        
        if (solution != null) {
            String label = solution.getData().getLabel();
            // Tracked once per detach, with the label of the solution loaded when the sheet
            // opened.
            sbsAnalytics.trackCloseMethod(selectedMethodId, dismissType, label);
        }
        super.onDetach();
    }

    private class MethodAdapter extends RecyclerView.Adapter<MethodAdapter.MethodViewHolder> {

        private final List<Method> methods;

        public MethodAdapter(List<Method> methods) {
            this.methods = methods;
        }

        @Override
        public void onBindViewHolder(final MethodViewHolder holder, final int position) {
            final Method method = methods.get(position);
            // The check mark follows the solution loaded in onCreateView, not selectedMethodId.
            holder.checkView.setVisibility(isSelectedMethod(method) ? View.VISIBLE : View.INVISIBLE);
            holder.nameView.setText(method.getMethodName());
            holder.nameView.setOnClickListener(view -> {
                // Tapping the method already in use closes the sheet with Exist and fetches
                // nothing.
                if (isSelectedMethod(method)) {
                    dismissType = SbsAnalytics.CloseTarget.Exist;
                    dismiss();
                    return;
                }
                selectedMethodId = method.getMethodId();
                notifyItemChanged(position);
                // Queues the fetch, which also dismisses the sheet, to run after this click
                // handler returns.
                view.post(() -> fetchMethodSolution(method));
            });
        }

        @Override
        public int getItemCount() {
            return methods.size();
        }

        @Override
        public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_method_view, parent, false);
            return new MethodViewHolder(view);
        }

        public class MethodViewHolder extends RecyclerView.ViewHolder {
            private final View itemView;
            private final TextView nameView;
            private final ImageView checkView;

            public MethodViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.nameView = this.itemView.findViewById(R.id.methodNameTextView);
                this.checkView = this.itemView.findViewById(R.id.methodImageView);
            }
        }
    }

    private void fetchMethodSolution(Method method) {
        Logger.i();
        // The sheet is dismissed before the request starts, so the reply is delivered to the
        // target rather than shown here.
        dismiss();

        final Solution solutionData = solutionResponse.getData();
        final String label = solutionData.getLabel();
        final Approach approach = solutionData.getApproach();
        final FormulaVariable formulaVariable =  solutionData.getFormulaVariable();

        // Read before the asynchronous call, so the callbacks use the target and code known at
        // this point.
        final Fragment target = getTargetFragment();
        final int requestCode = getTargetRequestCode();

        // The repository call runs on the io scheduler and both callbacks run on the main thread;
        // each ends in deliverResult with either the response or the error.
        solutionRepository
                .getSbsModelForApproach(label, approach, method, formulaVariable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ApiResponse>) (sbsResponse) -> {
                    deliverResult(sbsResponse, null, target, requestCode);
                }, (Consumer<Throwable>) (exception) -> {
                    deliverResult(null, exception, target, requestCode);
                });
    }

    public static MethodPickerFragment newInstance(final Context context, ApiResponse response) {
        final MethodPickerFragment fragment = new MethodPickerFragment();
        
        // The response does not go into the fragment's arguments; it goes through BundleStore, and
        // the context is used only for this save.
        BundleStore.save(context, BundleStore.Section.Solution, response);
        return fragment;
    }

    private void deliverResult(@Nullable final ApiResponse solutionModel,
                               @Nullable final Throwable exception,
                               final Fragment fragment,
                               final int requestCode) {
        Logger.i();
        
        final Intent intent = new Intent();
        final int resultCode;
        
        // On success the new solution replaces the stored one. On failure the Intent carries the
        // error message.
        if (exception == null) {
            // Update the solution
            BundleStore.save(context, BundleStore.Section.Solution, solutionModel);
            resultCode = Activity.RESULT_OK;
        } else {
            intent.putExtras(SbsMessageBundles.createBundle(exception.getMessage()));
            resultCode = Activity.RESULT_CANCELED;
        }

        // Calls the target's onActivityResult directly; on success the Intent carries no extras.
        fragment.onActivityResult(requestCode, resultCode, intent);
    }

    private boolean isSelectedMethod(final Method method) {
        // Callable only after onCreateView has loaded a non-null solution; methods are matched by
        // id.
        final Solution solutionData = solutionResponse.getData();
        return method.getMethodId().equals(solutionData.getMethod().getMethodId());
    }
}
