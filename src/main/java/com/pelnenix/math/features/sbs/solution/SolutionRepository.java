/*
 * Fetches step-by-step solutions from the math GraphQL backend in two stages. For a saved
 * MySolution, fetchApproaches runs a "getApproaches" query and picks out the approach and formula
 * variable that match the saved id and name. getSbsModelForSolution chains that into
 * getSbsModelForApproach, which runs "getSolution" and stamps the term, variable, method and
 * approach onto the returned Solution. Both stages turn a non-empty error field in the response
 * body into a MathException, which fails the Single. Each request carries a fresh random
 * correlation UUID and the fixed language "en".
 */
package com.pelnenix.math.features.sbs.solution;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.access.AccessManager;
import app.math.di.ExperimentHeadersKt;
import app.math.di.MathException;

import com.pelnenix.math.features.approaches.FormulaVariable;
import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;
import com.pelnenix.math.features.mysolutions.MySolution;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.model.Solution;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.bff.models.GraphqlQuery;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SolutionRepository implements SbsRepository {

    private final BFFAdapter adapter;
    /**
     * Its login state is passed with every solution query, though not with the approaches query.
     */
    private final AccessManager subscriptionManager;

    @Inject
    public SolutionRepository(BFFAdapter adapter, AccessManager subscriptionManager) {
        this.adapter = adapter;
        this.subscriptionManager = subscriptionManager;
    }

    /**
     * Builds and runs the approaches query for a saved solution, and enriches the response so the
     * next stage gets approach, variable and term from one object.
     */
    private Single<ApproachesResponse> fetchApproaches(MySolution solution) {
        Map<String, Object> vars = new HashMap<>();
        vars.put("term", solution.getTerm());
        vars.put("variable", solution.getVariable());
        vars.put("language", "en");
        vars.put("inputCorrelationUuid", UUID.randomUUID());

        // The engine major version is sent only when the saved solution has one: a null version
        // becomes "" and the key is left out, while a version of 3 is sent as "3".
        String majorVersion = solution.getEngineMajorVersion() == null ? "" : String.valueOf(solution.getEngineMajorVersion());
        if (!TextUtils.isEmpty(majorVersion)) {
            vars.put("mathEngineMajorVersion", majorVersion);
        }
        GraphqlQuery query = new GraphqlQuery("getApproaches", vars);
        // The last argument is false here, whereas the solution query passes the user's login
        // state.
        return ExperimentHeadersKt.execCustomQuery(adapter, query, "math-mobile-bff/graphql", ApproachesResponse.class, false)
                .map(pelnenixResponse -> {
                    ApproachesResponse response = pelnenixResponse.getResult();
                    // An error string in the body fails the Single even though the transport
                    // succeeded, and the server's term goes into the exception.
                    if (!TextUtils.isEmpty(response.getError())) throw new MathException(response.getError(), response.getMessage(), response.getTerm());
                    ApproachesResponse.Data data = response.getData();
                    // With no data, the response is returned as the server sent it, without the
                    // saved approach, variable or term.
                    if (data != null) {
                        // Either lookup yields null when no id or name matches.
                        Approach approach = findApproach(data.getApproaches(), solution.getApproachId());
                        String variableName = solution.getVariable();
                        FormulaVariable  variable = findVariable(data.getVariables(), variableName);
                        String term = solution.getTerm();
                        response.setApproach(approach);
                        response.setFormulaVariable(variable);
                        // The term is replaced with the saved term so the solution query uses the
                        // same input.
                        response.setTerm(term);
                    }
                    return response;
                });
    }

    @Override
    public @NonNull Single<ApiResponse> getSbsModelForSolution(@NonNull MySolution solution) {
        // The second query starts only after the first succeeds, and an error in either stage
        // reaches the subscriber as the Single's error.
        return fetchApproaches(solution)
                .flatMap((Function<ApproachesResponse, SingleSource<? extends ApiResponse>>) response -> getSbsModelForApproach(response.getTerm(), response.getApproach(), response.getMethod(), response.getFormulaVariable()));
    }

    @Override
    public Single<ApiResponse> getSbsModelForApproach(@NonNull String term, @NonNull Approach approach, Approach.Method method, FormulaVariable variable) {
        Map<String, Object> vars = new HashMap<>();
        vars.put("term", term);
        vars.put("approachId", approach.getApproachId());
        vars.put("language", "en");

        // Unlike fetchApproaches, this key is always sent, as "" when the approach has no engine
        // version or no major version.
        String majorVersion = (approach.getMathEngineVersion() != null && approach.getMathEngineVersion().getMajorVersion() != null)
                ? String.valueOf(approach.getMathEngineVersion().getMajorVersion())
                : "";
        vars.put("mathEngineMajorVersion", majorVersion);

        vars.put("inputCorrelationUuid", UUID.randomUUID());
        if(method != null) {
            vars.put("methodId", method.getMethodId());
        }
        if(variable != null) {
            vars.put("variable", variable.getName());
        }
        Logger.i("getStepByStep getMathEngineMajorVersion=" + majorVersion);
        GraphqlQuery query = new GraphqlQuery("getSolution", vars);
        return ExperimentHeadersKt.execCustomQuery(adapter, query, "math-mobile-bff/graphql", ApiResponse.class, subscriptionManager.isUserLoggedIn())
                .map(pelnenixResponse -> {
                    ApiResponse response = pelnenixResponse.getResult();
                    if (response.getData() != null && response.getData().getMathEngineVersion() != null) {
                        Logger.i("solutionResponse getMathEngineMajorVersion=" + response.getData().getMathEngineVersion().getMajorVersion());
                    }
                    // The check runs after the logging, so the engine version is logged even for
                    // error responses.
                    if (!TextUtils.isEmpty(response.getError())) throw new MathException(response.getError(), response.getMessage(), term);
                    Solution solution = response.getData();
                    // Attaches the request inputs to the returned Solution, so readers of it get
                    // label, variable, method and approach from the same object.
                    if (solution != null) {
                        solution.setLabel(term);
                        solution.setFormulaVariable(variable);
                        solution.setMethod(method);
                        solution.setApproach(approach);
                    }
                    return response;
                });
    }


    /**
     * Linear search that returns the first variable whose name equals variableName, or null when
     * none does. A null variableName matches nothing, since equals is called on each item's name.
     */
    private FormulaVariable findVariable(List<FormulaVariable> variables, String variableName) {
        for (int i = 0; i < variables.size(); i++) {
            if (variables.get(i).getName().equals(variableName)) return variables.get(i);
        }
        return null;
    }

    /**
     * Same linear search by approach id; the first match wins when ids repeat.
     */
    private Approach findApproach(List<Approach> approaches, String approachId) {
        for (int i = 0; i < approaches.size(); i++) {
            if (approaches.get(i).getApproachId().equals(approachId)) return approaches.get(i);
        }
        return null;
    }
}
