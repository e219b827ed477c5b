/*
 * Lists bank-transfer tokens taken from the second list of each ListTriple; tapping an active
 * entry records its merchant token as used and then runs the shared token sync. onCreateContent
 * builds the list, adapter and model, so it must run first. onResume registers on the bus, empties
 * the model and requests fresh methods, and onPause unregisters. A warning event hides the list
 * and shows the error view until the next refresh.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.payu.android.sdk.internal.rest.request.payment.method.RetrievePaymentMethodsRequest;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * View of a list of payment methods; a selected method is remembered in
 * {@link UsedPaymentMethodsStorage}
 * 
 */
public final class SavedPaymentMethodsListView extends BaseLoginScreen implements AdapterView.OnItemClickListener,
        RefreshLayoutHolder.OnRefreshListener {

    /**
     * Helper for translations
     */
    private final Translation translation = TranslationFactory.getInstance();

    /**
     * Bus registered in onResume for the handlers below and passed to the sync task.
     */
    private final EventBus eventBus;

    /**
     * Image loader library
     */
    private final Picasso picasso;

    /**
     * Encoder passed to both the card filter and the sync task on each click.
     */
    private final MethodIdEncoder dataStore;

    /**
     * Provider of resources paths, e.g. images
     */
    private final ResourceResolver sessionStore;

    /**
     * Adapter for displaying payment methods
     */
    private PaymentMethodAdapter adapter;

    /**
     * The model holding the displayed entries
     */
    private SimplePaymentMethodSource selectionModel;

    /**
     * Storage of previously used payment methods
     */
    private final UsedPaymentMethodsStorage selectedMethodsStore;

    /**
     * Storage handed to the sync task on each click.
     */
    private final SelectedPaymentMethodStorage requestFactory;

    /**
     * View of payment methods list
     */
    private ListView listView;

    /**
     * Scroll position helper of {@link #listView}
     */
    private ListScrollState listScrollHelper;

    /**
     * Payment method description visitor passed to the adapter
     */
    private final PaymentMethodDescriptionVisitor paymentRequestSender;

    /**
     * Constructor
     */
    public SavedPaymentMethodsListView(Context context, EventBus eventBus, Picasso picasso, MethodIdEncoder dataStore,
            PaymentMethodDescriptionVisitor paymentRequestSender, ResourceResolver sessionStore,
            SelectedPaymentMethodStorage requestFactory, UsedPaymentMethodsStorage selectedMethodsStore,
            SessionProvider sessionProvider) {
        super(context, eventBus, sessionProvider);
        this.eventBus = eventBus;
        this.picasso = picasso;
        this.sessionStore = sessionStore;
        this.dataStore = dataStore;
        this.requestFactory = requestFactory;
        this.paymentRequestSender = paymentRequestSender;
        this.selectedMethodsStore = selectedMethodsStore;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaymentMethod paymentMethod = adapter.getEntry(position);
        // Only active methods start the save task; inactive ones show a long toast.
        if (paymentMethod.active) {
            new SdkBootstrap();
            // Mode 0 is Context.MODE_PRIVATE.
            final SharedPreferences settings = getContext().getSharedPreferences("payu_sdk_preferences", 0);
            final JsonMapper mapper = new JsonMapper();
            final TokenListStorage tokenStore = new TokenListStorage(settings, mapper);
            CardFilter waitingTokenFilter = new CardFilter(tokenStore, dataStore);
            CloseRequestedEvent tokenCallback = new CloseRequestedEvent();
            new SelectionSaveTask(paymentMethod.token.getMerchantToken(),
                    selectionModel.getEntries(),
                    requestFactory,
                    eventBus,
                    waitingTokenFilter,
                    dataStore,
                    tokenCallback).execute();
        } else {
            Toast.makeText(getContext(), translation.translate(TranslationKey.PAYMENT_METHOD_INACTIVE), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handle {@linkplain ObjectWarningEvent} by showing the error screen
     *
     * @param event Warning event
     */
    public void onPaymentProcessEventMainThread(ObjectWarningEvent event) {
        listView.setVisibility(GONE);
        getErrorView().setVisibility(VISIBLE);
        setRefreshing(false);
    }

    /**
     * Handle {@linkplain ListTriple}
     *
     * @param event Event containing the payment method lists
     */
    public void onPaymentProcessEventMainThread(ListTriple event) {
        // Only the triple's second list is shown here; it is copied before it replaces the model's
        // entries.
        final List<BankToken> paymentMethods = CollectionsFactory.newArrayList(event.secondItems);
        selectionModel.replaceEntries(paymentMethods);
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        refreshPaymentMethods();
    }

    @Override
    protected boolean canRefresh() {
        // Unlike the full payment list, there is no empty-view case, so only the list's scroll
        // position counts.
        return listScrollHelper.isNotAtTop();
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        selectionModel = new SimplePaymentMethodSource();
        adapter = new PaymentMethodAdapter(getContext(), picasso, sessionStore, paymentRequestSender,
                new PaymentNameResolver());
        ListView listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        this.listView = listView;
        this.listView.setOnItemClickListener(this);
        this.listView.setAdapter(this.adapter);
        this.listScrollHelper = new ListScrollState(this.listView);
        final Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        this.listView.setLayoutAnimation(new LayoutAnimationController(animation, 0.5f));
        adapter.setDataSource(selectionModel);
        contentContainer.addView(this.listView);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        eventBus.register(this, false, 0);
        // Old entries are cleared so that rows from the last visit do not show while the new
        // request runs.
        selectionModel.replaceEntries(Collections.emptyList());
        refreshPaymentMethods();
    }

    /**
     * Trigger background payment methods fetching and return
     */
    private void refreshPaymentMethods() {
        listView.setVisibility(VISIBLE);
        getErrorView().setVisibility(GONE);
        setRefreshing(true);
        PaymentEntrypointService.send(getContext(), new RetrievePaymentMethodsRequest());
    }

    /**
     * A token sync task that first records the selected token as used
     */
    final class SelectionSaveTask extends TokenSyncTask {

        public SelectionSaveTask(String merchantToken, List<PaymentMethod> usedTokens, SelectedPaymentMethodStorage requestFactory, EventBus eventBus, CardFilter waitingFilter, MethodIdEncoder mapper, Object callback) {
            super(merchantToken, usedTokens, requestFactory, eventBus, waitingFilter, mapper, callback);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the task's background thread before the inherited sync. For a used list [a,
            // b], token b leaves it unchanged and unsaved, while token c saves [a, b, c], so
            // repeated selections add no duplicates.
            UsedPaymentMethodsStorage savedMethods = selectedMethodsStore;
            String merchantToken = token;
            List<String> payByLinkUuid = savedMethods.getUsedPblList();

            if (!payByLinkUuid.contains(merchantToken)) {
                payByLinkUuid.add(merchantToken);
                savedMethods.saveUsedPblList(payByLinkUuid);
            }

            return super.doInBackground(params);
        }
    }
}
