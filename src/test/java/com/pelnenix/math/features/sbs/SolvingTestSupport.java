package com.pelnenix.math.features.sbs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.features.approaches.ApproachesInteractorImpl;
import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.math.features.sbs.solution.SolutionRepository;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.RuntimeEnvironment;

/** Test fixture of the solving screens: solutions from the backend stand-in, the solution screen and its rows, a paying user. */
public final class SolvingTestSupport {

    public static final String QUADRATIC = "x^{2}-5x+6=0";

    private SolvingTestSupport() {
    }

    /** The term solved by its first approach and the given method (null: the first), through the app's repositories. */
    public static ApiResponse solve(String term, String methodId) throws Exception {
        BFFAdapter bff = SdkHolder.getBffAdapter();
        ApproachesResponse approaches = get(new ApproachesInteractorImpl(bff).getApproaches(term, null));
        Approach.Method method = approaches.getMethod();
        for (Approach.Method each : approaches.getApproach().getMethods()) {
            if (each.getMethodId().equals(methodId)) {
                method = each;
            }
        }
        return get(new SolutionRepository(bff, SdkHolder.getSubscriptionManager())
                .getSbsModelForApproach(term, approaches.getApproach(), method, approaches.getFormulaVariable()));
    }

    /** Opens the solution as the approaches screen does (stored, then SBSActivity) and waits for its rows. */
    public static SBSActivity open(ApiResponse solution) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BundleStore.save(app, BundleStore.Section.Solution, solution);
        SBSActivity screen = (SBSActivity) AppStart.open(new Intent(app, SBSActivity.class)
                .putExtra("math_solution", solution.getData().getLabel()));
        if (!TestSdk.await(() -> rows(screen).contains(NodeType.RESULT))) {
            throw new AssertionError("the solution's rows did not load: " + rows(screen));
        }
        return screen;
    }

    public static List<NodeType> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.solutionRecyclerView);
        List<NodeType> types = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            types.add(NodeType.fromCode(list.getAdapter().getItemViewType(i)));
        }
        return types;
    }

    /** The view of the first row of that type (the list laid out tall enough to hold every row). */
    public static View row(Activity screen, NodeType type) {
        RecyclerView list = screen.findViewById(R.id.solutionRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int position = rows(screen).indexOf(type);
        return position < 0 ? null : list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the row at that position. */
    public static View rowAt(Activity screen, int position) {
        row(screen, NodeType.INPUT);
        RecyclerView list = screen.findViewById(R.id.solutionRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs up a new user in the app; the test's own calls to the stand-in accept the terms and complete a purchase; the app then checks access. */
    public static void payingUser() throws Exception {
        AuthServices auth = SdkHolder.getAuthServices();
        AuthServices.Credential user = new AuthServices.Credential("solving-" + UUID.randomUUID() + "@example.com", "secret123", "solving test");
        AtomicReference<Object> failure = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> auth.signUp(AuthServices.Providers.Pelnenix, user, error -> {
                            failure.set(error);
                            return Unit.INSTANCE;
                        }, continuation));
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        worker.start();
        // The sign-in hooks may still run (the terms are accepted below, by the test's own call).
        if (!TestSdk.await(() -> failure.get() != null || SdkHolder.getUserService().isLoggedIn()) || failure.get() != null) {
            throw new AssertionError("sign-up on the stand-in failed: " + failure.get());
        }
        String token = SdkHolder.getPelnenixAccountManager().getAccessToken();
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/backend.properties")) {
            settings.load(in);
        }
        post(settings, token, "v1/my/tos", "{\"tosDocumentId\":" + settings.getProperty("tosDocumentId") + "}");
        String product = settings.getProperty("iapProducts").split(",")[0];
        String payload = "{\\\"productId\\\":\\\"" + product + "\\\",\\\"purchaseToken\\\":\\\"" + UUID.randomUUID() + "\\\"}";
        post(settings, token, "iap/graphql", "{\"operationName\":\"completePurchase\",\"variables\":{\"purchaseInput\":"
                + "{\"inAppProductId\":\"" + product + "\",\"purchasePayload\":\"" + payload + "\"}}}");
        Boolean[] access = new Boolean[1];
        SdkHolder.getSubscriptionManager().checkAccess(hasAccess -> access[0] = hasAccess);
        if (!TestSdk.await(() -> access[0] != null) || !access[0]) {
            throw new AssertionError("no access after the purchase");
        }
    }

    private static void post(Properties settings, String token, String path, String body) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("http://localhost:" + settings.getProperty("port") + "/" + path).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        call.setRequestProperty("access_token", token);
        call.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (settings.getProperty("pelnenixPublicKey") + ":" + settings.getProperty("pelnenixPrivateKey")).getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(call.getResponseCode() < 400 ? call.getInputStream().readAllBytes() : call.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        if (call.getResponseCode() != 200 || reply.contains("\"errors\"")) {
            throw new AssertionError(path + ": " + call.getResponseCode() + " " + reply);
        }
    }

    /** The value of a request, run off the main thread while the main looper delivers. */
    public static <T> T get(Single<T> request) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        request.subscribeOn(Schedulers.io()).subscribe(outcome::set, outcome::set);
        if (!TestSdk.await(() -> outcome.get() != null)) {
            throw new AssertionError("no answer");
        }
        if (outcome.get() instanceof Throwable) {
            throw new AssertionError((Throwable) outcome.get());
        }
        @SuppressWarnings("unchecked") T value = (T) outcome.get();
        return value;
    }
}
