package io.branch.standin;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import io.branch.referral.Branch;
import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Branch's link service (a deep-link service, which can't be had here), handed to the
 * served Branch SDK at start (androidx.startup, from the manifest) in place of its network layer,
 * with a local placeholder key that only this stand-in accepts. It answers in the process and calls
 * no host: a session start gets a new session, a link request gets the link's web address
 * ($desktop_url) with its feature and campaign, every other request (events, close) is taken.
 */
public class LinkServiceStandIn extends BranchRemoteInterface implements Initializer<Branch> {

    private static final String KEY = "key_live_local_stand_in";

    @NonNull
    @Override
    public Branch create(@NonNull Context context) {
        Branch branch = Branch.getAutoInstance(context, KEY);
        branch.setBranchRemoteInterface(this);
        return branch;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public BranchResponse doRestfulGet(String url) {
        // Every GET is answered here with an empty JSON object and status 200, and the request the
        // SDK's own network layer would send never goes out.
        return new BranchResponse("{}", 200);
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
        try {
            JSONObject answer = new JSONObject();
            if (url.endsWith("v1/install") || url.endsWith("v1/open")) {
                answer.put("session_id", UUID.randomUUID().toString())
                        .put("identity_id", UUID.randomUUID().toString())
                        .put("device_fingerprint_id", UUID.randomUUID().toString())
                        .put("link", "")
                        .put("data", new JSONObject().put("+clicked_branch_link", false).toString());
            } else if (url.endsWith("v1/url")) {
                JSONObject data = payload.optJSONObject("data");
                // With no data or $desktop_url, the answer is just the query, such as
                // ?feature=share, and not the short link the Branch service gives.
                Uri.Builder link = Uri.parse(data == null ? "" : data.optString("$desktop_url")).buildUpon();
                for (String property : new String[] {"feature", "campaign"}) {
                    if (payload.has(property)) {
                        link.appendQueryParameter(property, payload.getString(property));
                    }
                }
                answer.put("url", link.build().toString());
            }
            return new BranchResponse(answer.toString(), 200);
        } catch (JSONException e) {
            throw new BranchRemoteException(400);
        }
    }
}
