package com.pelnenix.sdk.network.cheggapiclient;

import app.init.SdkHolder;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes requests wait while a resolver works, and runs a resolver only once for all requests
 * queued behind it.
 */
@Singleton
public class RequestResolverManager implements RequestResolver.ResolverResultCallback {

	private static final String TAG = "PelnenixAuth";

	private interface CallResolveResultCallback {
		void call(ResolveResultCallback callback);
	}

	public abstract static class ResolveResultCallback {
		private final String requestTag;

		public ResolveResultCallback(String requestTag) {
			this.requestTag = requestTag;
		}

		public String getRequestTag() {
			return requestTag;
		}

		public abstract void onRequestCanceled();

		public abstract void onResolveFailure(APIError error);

		public abstract void onResolveSuccess();
	}

	/**
	 * A key is present only while a resolution for that resolver is in progress; its queue holds
	 * the callbacks waiting on it.
	 */
	private final Map<RequestResolver, Queue<ResolveResultCallback>> resolver2RequestQueue = new HashMap<RequestResolver, Queue<ResolveResultCallback>>();

	// Created and sorted by block level on first use in the getResolvers method.
	private List<RequestResolver> resolvers;

	@Inject
	public RequestResolverManager() {
	}

	private synchronized void dequeueResolvedRequests(RequestResolver resolver, CallResolveResultCallback callback) {
		// The queue is detached before callbacks run, so a callback that enqueues again starts a
		// fresh resolution instead of joining this one.
		Queue<ResolveResultCallback> requestQueue = resolver2RequestQueue.remove(resolver);
		if (requestQueue != null) {
			while (!requestQueue.isEmpty()) {
				ResolveResultCallback rr = requestQueue.remove();
				callback.call(rr);
			}
		}
	}

	private synchronized boolean enqueueRequest(ResolveResultCallback callback, RequestResolver resolver) {
		boolean isFirstCallback = false;
		Queue<ResolveResultCallback> requestQueue = resolver2RequestQueue.get(resolver);
		if (requestQueue == null) {
			// Only the caller that creates the queue is told to start the resolver; later callers
			// just wait.
			isFirstCallback = true;
			requestQueue = new LinkedList<>();
			resolver2RequestQueue.put(resolver, requestQueue);
		}
		requestQueue.add(callback);
		return isFirstCallback;
	}

	private synchronized List<RequestResolver> getResolvers() {
		if (resolvers == null) {
			resolvers = new ArrayList<>(SdkHolder.getInjector().getRequestResolvers());

			// Ascending block level: when several resolvers match, the lowest level is chosen.
			Collections.sort(resolvers, (resolver1, resolver2) -> resolver1.getBlockLevel() - resolver2.getBlockLevel());
		}
		return resolvers;
	}

	public synchronized void cancelAllRequests() {
		Collection<Queue<ResolveResultCallback>> requestQueues = resolver2RequestQueue.values();
		for (Queue<ResolveResultCallback> requestQueue : requestQueues) {
			for (ResolveResultCallback rr : requestQueue) {
				rr.onRequestCanceled();
			}
		}
		// A resolver finishing later finds no queue, so its result reaches nobody.
		resolver2RequestQueue.clear();
	}

	public synchronized void cancelRequest(String requestTag) {
		Iterator<Queue<ResolveResultCallback>> it = resolver2RequestQueue.values().iterator();
		while (it.hasNext()) {
			Queue<ResolveResultCallback> requestQueue = it.next();
			//for each item in queue, check if it needs to be cancelled
			for (Iterator<ResolveResultCallback> it2 = requestQueue.iterator(); it2.hasNext(); ) {
				ResolveResultCallback callback = it2.next();
				if (requestTag.equals(callback.getRequestTag())) {
					callback.onRequestCanceled();
					it2.remove();
				}
			}
			// Dropping an empty queue means the next request for that resolver starts a new
			// resolution, even if the earlier one is still running.
			if (requestQueue.isEmpty()) {
				it.remove();
			}
		}
	}

	@Override
	public void onResolveFailure(RequestResolver resolver, PelnenixAPIError error) {
		// Every callback queued on this resolver gets the same error.
		dequeueResolvedRequests(resolver, (ResolveResultCallback resultCallback) -> resultCallback.onResolveFailure(error));
	}

	@Override
	public void onResolveSuccess(RequestResolver resolver) {
		dequeueResolvedRequests(resolver, (ResolveResultCallback resultCallback) -> resultCallback.onResolveSuccess());
	}

	/**
	 * Iterate over resolvers checking if there is one that can be used to resolve the request.
	 *
	 * @return the boolean value of {@link RequestResolver#canResolveRequest(APIRequest)} - true if a resolver was found
	 * that can resolve.
	 */
	public <RESPONSE> boolean resolveRequest(APIRequest<RESPONSE> request, ResolveResultCallback callback) {
		// In case of unauthenticated requests we proceed without waiting for resolution
		if (!request.isAuthenticated()) {
			return false;
		}

		for (RequestResolver resolver : getResolvers()) {
			// Strict less-than: a request never waits on a resolver at or below its own block
			// level.
			if (request.getBlockLevel() < resolver.getBlockLevel() && resolver.canResolveRequest(request)) {
				Logger.tag(TAG).d("enqueued request for resolving: %s", request.getUrl());
				boolean isFirstCallback = enqueueRequest(callback, resolver);
				if (isFirstCallback) {
					Logger.tag(TAG).d("started resolving request: %s", request.getUrl());
					// Called outside the lock; the callback is already queued, so even a
					// synchronous result reaches it.
					resolver.resolveRequest(request, this);
				}
				// True tells the caller to hold the request until the callback fires.
				return true;
			}
		}
		return false;
	}

	/**
	 * Iterate over resolvers checking if there is one that can be used to resolve the response.
	 *
	 * @return the boolean value of {@link RequestResolver#canResolveResponse(APIRequest, APIError)} - true if a resolver was found
	 * that can resolve.
	 */
	public <RESPONSE> boolean resolveResponse(APIRequest<RESPONSE> request, APIError response,
	                                          ResolveResultCallback callback) {
		// In case of unauthenticated requests we proceed without waiting for resolution
		if (!request.isAuthenticated()) {
			return false;
		}

		for (RequestResolver resolver : getResolvers()) {
			if (request.getBlockLevel() < resolver.getBlockLevel() && resolver.canResolveResponse(request, response)) {
				Logger.tag(TAG).d("can resolve response for request: %s", request.getUrl());
				boolean isFirstCallback = enqueueRequest(callback, resolver);
				if (isFirstCallback) {
					Logger.tag(TAG).d("started resolving response for request: %s", request.getUrl());
					resolver.resolveResponse(response, this);
				}
				return true;
			}
		}
		return false;
	}
}
