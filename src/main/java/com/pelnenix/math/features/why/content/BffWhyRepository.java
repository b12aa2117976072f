/*
 * Supplies lists of content items for a set of rule ids, reading them from a local WhyCache, from
 * a GraphQL query sent through the BFF adapter, or from both. fetchExplanationsWithOptions puts
 * the store read and the remote read in order and keeps the first list that is not empty. Lists
 * that come back from the remote are written into the store. The store read is all-or-nothing, so
 * a partial hit yields an empty list and the remote is tried next. The two remote methods send the
 * same request shape, differ only in the content requests they build, and turn an error field or
 * missing data into an exception.
 */
package com.pelnenix.math.features.why.content;

import android.text.TextUtils;

import com.pelnenix.math.features.why.WhyCache;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.math.features.why.model.ContentRequests;
import com.pelnenix.math.features.why.model.ContentResponse;
import app.math.di.ExperimentHeadersKt;
import app.math.di.MathException;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.bff.models.GraphqlQuery;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

public class BffWhyRepository implements WhyExplanationRepository {

    /**
     * Operation name sent by both remote queries, fetchExplanationsByEngine and
     * fetchExplanationsForRule.
     */
    private static final String GET_CONTENT_OPERATION = "getContent";

    private final BFFAdapter bffAdapter;
    /**
     * State shared between the methods: fetchExplanations reads it, and the remote branch of
     * fetchExplanationsWithOptions writes into it.
     */
    private final WhyCache contentStore;

    @Inject
    public BffWhyRepository(BFFAdapter bffAdapter, WhyCache contentStore) {
        this.bffAdapter = bffAdapter;
        this.contentStore = contentStore;
    }

    @Override
    public Single<List<ContentResponse.ContentItem>> fetchExplanationsForVersion(Collection<String> ruleIds, String majorVersion) {
        // Both sources are enabled, so the store is tried first and the remote second.
        return fetchExplanationsWithOptions(ruleIds, true, true, majorVersion);
    }

    private Collection<String> toSet(Collection<String> collection) {
        // A Set is returned as it is, and anything else is copied into a HashSet, which drops
        // duplicates. For example, [a, a, b] becomes {a, b}, so the size check in
        // fetchExplanations compares against 2 distinct ids.
        return collection instanceof Set ? collection : new HashSet<>(collection);
    }

    /**
     * Combines the explanations read from the store and from the remote (BFF), skipping empty results.
     */
    @Override
    public Single<List<ContentResponse.ContentItem>> fetchExplanationsWithOptions(Collection<String> ruleIds, boolean readFromStore, boolean readFromRemote, String majorVersion) {
        final Collection<String> ruleIdsSet = toSet(ruleIds);

        List<Single<List<ContentResponse.ContentItem>>> observables = new ArrayList<>();

        if (readFromStore) {
            // Added first, so Single.concat subscribes to the store before the remote.
            observables.add(fetchExplanations(ruleIdsSet));
        }

        if (readFromRemote) {
            // Each list the remote returns, including an empty one, is written to the store before
            // it is emitted, so a later store read for the same ids can succeed.
            observables.add(fetchExplanationsByEngine(ruleIdsSet, majorVersion).map(explanations -> {
                if (explanations != null) {
                    contentStore.putExplanations(explanations);
                }
                return explanations;
            }));
        }

        // Empty lists are filtered out, and the first list left is the result. For example, if the
        // store misses one of 3 ids it emits [], which is skipped, and the remote's 3 items win.
        // If every source yields [], or neither flag is set, firstOrError fails with
        // NoSuchElementException, and a remote error propagates as it is.
        return Single.concat(observables)
                .filter((Predicate<List<ContentResponse.ContentItem>>) data -> !data.isEmpty())
                .firstOrError();
    }

    @Override
    public Single<List<ContentResponse.ContentItem>> fetchExplanationsByEngine(Collection<String> ruleIds, String majorVersion) {
        final Map<String, Object> requestData = new HashMap<>();

        // One rule request per id, each asking for why, refDefinitionTitle and definitionId.
        requestData.put("contentIds", ContentRequests.buildRuleRequests(ruleIds));
        requestData.put("language", "en");
        requestData.put("mathEngineMajorVersion", majorVersion);
        // A new random UUID is made on every call, so no two requests share a correlation id.
        requestData.put("inputCorrelationUuid", UUID.randomUUID());

        GraphqlQuery query = new GraphqlQuery(GET_CONTENT_OPERATION, requestData);

        // Mapping of the response: a non-empty error becomes a MathException carrying the error
        // and the message, null data becomes an APIError with GeneralError, and otherwise the data
        // list is returned, which may be empty.
        return ExperimentHeadersKt.<ContentResponse>execCustomQuery(bffAdapter, query, "math-mobile-bff/graphql", ContentResponse.class, false).map(pelnenixApiResponse -> {
            final ContentResponse result = pelnenixApiResponse.getResult();

            if (!TextUtils.isEmpty(result.getError())) {
                throw new MathException(result.getError(), result.getMessage(), null);
            }

            final List<ContentResponse.ContentItem> list = result.getData();
            if (list == null) {
                throw new APIError(APIErrorReason.GeneralError);
            }

            return list;
        });
    }

    @Override
    public Single<List<ContentResponse.ContentItem>> fetchExplanations(Collection<String> ids) {
        // Ids are deduplicated so that the count check below compares distinct ids.
        final Collection<String> ruleIdsSet = toSet(ids);
        return Single.create((SingleOnSubscribe<List<ContentResponse.ContentItem>>) emitter -> {
            // The store is read synchronously when a subscriber arrives, not when this method is
            // called.
            final List<ContentResponse.ContentItem> explanations = contentStore.getExplanations(ruleIdsSet);

            // Only the counts are compared, not which ids came back. With 3 ids and 2 cached items
            // the result is an empty list, which makes the combined fetch fall through to the
            // remote.
            if (explanations.size() == ruleIdsSet.size()) {
                emitter.onSuccess(explanations);
            } else {
                emitter.onSuccess(Collections.emptyList());
            }
        });
    }

    @Override
    public Single<List<ContentResponse.ContentItem>> fetchExplanationsForRule(String ruleId, String majorVersion) {
        final Map<String, Object> requestData = new HashMap<>();

        // Unlike fetchExplanationsByEngine, this sends exactly one definition request, asking for
        // description and title for the single id. The rest of the request and the error mapping
        // are the same.
        requestData.put("contentIds", ContentRequests.buildDefinitionRequests(ruleId));
        requestData.put("language", "en");
        requestData.put("mathEngineMajorVersion", majorVersion);
        requestData.put("inputCorrelationUuid", UUID.randomUUID());

        GraphqlQuery query = new GraphqlQuery(GET_CONTENT_OPERATION, requestData);

        return ExperimentHeadersKt.<ContentResponse>execCustomQuery(bffAdapter, query, "math-mobile-bff/graphql", ContentResponse.class, false).map(pelnenixApiResponse -> {
            final ContentResponse result = pelnenixApiResponse.getResult();

            if (!TextUtils.isEmpty(result.getError())) {
                throw new MathException(result.getError(), result.getMessage(), null);
            }

            final List<ContentResponse.ContentItem> list = result.getData();
            if (list == null) {
                throw new APIError(APIErrorReason.GeneralError);
            }

            return list;
        });
    }
}
