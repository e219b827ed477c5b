/*
 * Shows the user's saved payment methods together with add-card, bank-transfer and login buttons,
 * and handles selection, removal with undo, and refresh. onCreateContent builds every view and
 * adapter, so it must run before the resume, event and layout methods that use them. Event
 * handlers receive events only between onResume, which registers on the bus, and onPause, which
 * unregisters. Each reload shows the refresh indicator and sends a retrieval request whose
 * ListTriple answer refills the filtered data source. Removals are deferred: scheduleRemovals
 * hides the chosen methods and shows an undo dialog, and flushWaiting sends the tokens to a
 * remover on hide, on pause, or when the next batch is scheduled.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.payu.android.sdk.internal.rest.request.payment.method.RetrievePaymentMethodsRequest;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;
import com.payu.android.sdk.payment.ui.PayuAccountLoginEvent;
import com.payu.android.sdk.payment.ui.PayuAccountLogoutEvent;
import com.payu.android.sdk.payment.ui.RemovePaymentMethodRequestEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * View of list displayed for merchants payment methods
 * 
 * @see PaymentDialog.PaymentDialogListener
 */
public final class PaymentMethodsListView extends BaseLoginScreen implements AdapterView.OnItemClickListener,
        PaymentDialog.UndoListener {

    /**
     * Bus for application events
     */
    private final EventBus eventBus;

    /**
     * Image loader library
     */
    private final Picasso picasso;

    /**
     * View of payment methods list
     */
    private ListView listView;

    /**
     * Scroll position helper of {@link #listView}
     */
    private ListScrollState listScrollHelper;

    /**
     * Helper for translations
     */
    private final Translation translation = TranslationFactory.getInstance();

    /**
     * Dialog awaiting the deletion of the payment method
     */
    private PaymentDialog removalDialog;

    /**
     * Builder for a dialog awaiting the deletion
     */
    private PaymentDialog.PaymentDialogBuilder removalDialogBuilder;

    /**
     * Button styler to use
     */
    private ButtonStyler viewContainer;

    /**
     * Button used to log into the user's account
     */
    private PaymentMethodButton loginButton;

    /**
     * Button used to add new bank transfer
     */
    private PaymentMethodButton addBankTransferButton;

    /**
     * Container for footer of {@link #listView}
     */
    private FrameLayout footerContainer;

    /**
     * Adapter of saved payment methods
     */
    SavedCardsAdapter paymentMethodsAdapter;

    /**
     * Filtered data source containing all payment methods including changes
     * caused by deletion
     */
    private FilteredDataSource paymentMethodAdapter;

    /**
     * Scroll view holding the empty view and the buttons
     */
    private ScrollView scrollView;

    /**
     * Default view to use when no cards are present
     */
    private View emptyView;

    /**
     * Provider of resources paths, e.g. images
     */
    private ResourceResolver sessionStore;

    /**
     * Encoder handed to the method selector built in the constructor.
     */
    private final MethodIdEncoder dataStore;

    /**
     * Visitor deciding together with the removable flag whether a method may be removed
     */
    final InactiveStatusVisitor cardFilter;

    /**
     * Storage shared by the method selector and the token sync task started on item click.
     */
    private final SelectedPaymentMethodStorage requestFactory;

    /**
     * Payment method description visitor passed to the adapter
     */
    private final PaymentMethodDescriptionVisitor paymentRequestSender;

    /**
     * Table matching payment method statuses with proper remover
     */
    private final PaymentMethodRemovalStrategies routingTable;

    /**
     * Selector used by {@link #paymentMethodAdapter}
     */
    private final PaymentMethodSelector remover;

    /**
     * Click listener of {@link #loginButton}
     */
    private OnClickListener loginClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            eventBus.post(new LoginRequestedEvent());
        }
    };

    /**
     * Click listener of add card button
     */
    private OnClickListener addCardClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            eventBus.post(new NewCardRequestedEvent());
        }
    };

    /**
     * Click listener of {@link #addBankTransferButton}
     */
    private OnClickListener bankTransferClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the other buttons, this one posts a switch to the PBL section instead of a
            // request event.
            eventBus.post(new TypeHolder(SectionType.PBL));
        }
    };

    /**
     * Observer showing empty view instead of list as soon as need it
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            // Any change in the adapter's data toggles between the list and the empty view.
            refreshListVisibility();
        }

        @Override
        public void onInvalidated() {
            refreshListVisibility();
        }
    };

    /**
     * List of payment methods requested to be removed and waiting for hide of
     * dialog
     */
    private ArrayList<PaymentToken> waitingForRemoval = CollectionsFactory.newArrayList();

    /**
     * Set by a payment process event; the next received list drops the pending removals
     */
    private boolean paymentProcessPending = false;

    /**
     * The only state saved is the list of tokens still waiting for removal, which restoreState
     * reschedules.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        return saveState();
    }

    /**
     * Constructor
     */
    public PaymentMethodsListView(Context context, EventBus eventBus, Picasso picasso,
            MethodIdEncoder dataStore, PaymentMethodDescriptionVisitor paymentRequestSender, InactiveStatusVisitor cardFilter,
            ResourceResolver sessionStore, SelectedPaymentMethodStorage requestFactory, SessionProvider sessionProvider,
            PaymentMethodRemovalStrategies removalStrategies, CardFilter paymentFilter) {
        super(context, eventBus, sessionProvider);
        this.picasso = picasso;
        this.eventBus = eventBus;
        this.cardFilter = cardFilter;
        this.sessionStore = sessionStore;
        this.dataStore = dataStore;
        this.requestFactory = requestFactory;
        this.paymentRequestSender = paymentRequestSender;
        this.routingTable = removalStrategies;
        // The selector is built here because the filtered data source created in onCreateContent
        // needs it.
        this.remover = new PaymentMethodSelector(this.requestFactory, this.dataStore,
                new ActiveStatusVisitor(), paymentFilter);
    }

    @Override
    public void onHide() {
        // Leaving the screen commits any removals that are still waiting for undo.
        flushWaiting();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaymentMethod paymentMethod = paymentMethodsAdapter.getEntry(position);
        // Active methods start a TokenSyncTask with the chosen merchant token, every current entry
        // and a CloseRequestedEvent as callback; inactive ones only show a long toast.
        if (paymentMethod.active) {
            new SdkBootstrap();
            // Mode 0 is Context.MODE_PRIVATE.
            final SharedPreferences settings = getContext().getSharedPreferences("payu_sdk_preferences", 0);
            final JsonMapper mapper = new JsonMapper();
            final TokenListStorage tokenStore = new TokenListStorage(settings, mapper);
            MethodIdEncoder tokenProvider = new MethodIdEncoder();
            // The filter reads the stored token lists from preferences through the JSON mapper.
            CardFilter waitingTokenFilter = new CardFilter(tokenStore, tokenProvider);
            CloseRequestedEvent tokenCallback = new CloseRequestedEvent();
            new TokenSyncTask(
                    paymentMethod.token.getMerchantToken(),
                    paymentMethodAdapter.getEntries(),
                    requestFactory,
                    eventBus,
                    waitingTokenFilter,
                    tokenProvider,
                    tokenCallback).execute();
        } else {
            Toast.makeText(getContext(), translation.translate(TranslationKey.PAYMENT_METHOD_INACTIVE), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handle {@linkplain PlaceholderMarker}
     * @param ignored Unused event
     */
    public void onPaymentProcessEventMainThread(PlaceholderMarker ignored) {
        // The flag is consumed by the next ListTriple handler, which then discards pending
        // removals and exclusions.
        paymentProcessPending = true;
        reloadPaymentMethods();
    }

    /**
     * Handle {@linkplain RemovePaymentMethodRequestEvent}
     * @param event Handled event
     */
    public void onPaymentProcessEventMainThread(RemovePaymentMethodRequestEvent event) {
        // This request removes the method at once, without the undo dialog, and then refetches the
        // list.
        routeRequest(event.getPaymentMethod());
        reloadPaymentMethods();
    }

    /**
     * Handle {@linkplain ListTriple}
     *
     * @param event Event containing the payment method lists
     */
    public void onPaymentProcessEventMainThread(ListTriple event) {
        // Only the first and third lists feed the data source; the second list only decides
        // whether the bank-transfer button shows, e.g. an empty second list hides it.
        final ArrayList setList = CollectionsFactory.newArrayList(event.firstItems);
        paymentMethodAdapter.setMethods(setList, event.thirdItems);
        setAddPblButtonVisible(!event.secondItems.isEmpty());
        setRefreshing(false);

        // Pending tokens are dropped without being routed, and the excluded methods become visible
        // again.
        if (paymentProcessPending) {
            paymentProcessPending = false;
            waitingForRemoval.clear();
            paymentMethodAdapter.clearExcluded();
        }
    }

    /**
     * Handle {@linkplain ObjectWarningEvent} by showing the error screen
     *
     * @param event Warning event
     */
    public void onPaymentProcessEventMainThread(ObjectWarningEvent event) {
        // All content views are hidden so that only the error view remains; reloadPaymentMethods
        // makes them visible again.
        listView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        scrollView.setVisibility(GONE);
        getErrorView().setVisibility(VISIBLE);
        setRefreshing(false);
    }

    public void onPaymentProcessEventMainThread(PayuAccountLogoutEvent event) {
        // After logout the login button reappears, the old entries are dropped at once, and a
        // fresh list is requested.
        updateLoginButton();
        clearPaymentMethods();
        reloadPaymentMethods();
    }

    /**
     * Handle {@linkplain RawErrorEvent}
     *
     * @param event Error
     */
    public void onPaymentProcessEventMainThread(RawErrorEvent event) {
        // Reports the failed removal and fetches the list again from the service.
        Toast.makeText(getContext(), translation.translate(TranslationKey.PAYMENT_METHOD_REMOVAL_FAILED), Toast.LENGTH_SHORT).show();
        reloadPaymentMethods();
    }

    /**
     * Handle {@linkplain PayuAccountLoginEvent}
     *
     * @param event Received event
     */
    public void onPaymentProcessEventMainThread(PayuAccountLoginEvent event) {
        Toast.makeText(getContext(), translation.translate(TranslationKey.CARDS_FETCHED_FROM_PAYU_ACCOUNT), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        reloadPaymentMethods();
    }

    @Override
    public void onUndo(Parcelable savedState) {
        // Makes the hidden methods visible again and empties the pending list, so a later
        // flushWaiting removes nothing.
        paymentMethodAdapter.clearExcluded();
        waitingForRemoval.clear();
    }

    @Override
    protected boolean canRefresh() {
        // True when the list is scrolled away from the top, or when the empty view shows and the
        // scroll view has scrollY above 0; e.g. a list at the top with the empty view showing and
        // scrollY 0 gives false.
        return listScrollHelper.isNotAtTop()
                || emptyView.getVisibility() == VISIBLE && scrollView.getScrollY() > 0;
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        // One styler is shared by all three buttons.
        viewContainer = new ButtonStyler(new DrawableFactory());
        paymentMethodsAdapter = new SavedCardsAdapter(getContext(), picasso, sessionStore, paymentRequestSender,
                new PaymentNameResolver());
        // The comparator puts preferred methods before non-preferred ones; the selector is the one
        // built in the constructor.
        paymentMethodAdapter = new FilteredDataSource(new AlwaysTrueStatusVisitor(), new ActiveStatusVisitor(),
                new PaymentMethodComparator(), remover);

        // The empty view starts hidden; refreshListVisibility shows it once the data source is
        // empty.
        EmptyWalletView emptyViewView = new EmptyWalletView(getContext(), picasso, sessionStore);
        emptyViewView.setVisibility(View.GONE);
        this.emptyView = emptyViewView;
        LinearLayout containerView = new LinearLayout(getContext());
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.addView(emptyView);

        PaymentMethodButton addCardButton = new PaymentMethodButton(getContext(), picasso, viewContainer);
        addCardButton.setButtonText(translation.translate(TranslationKey.NEW_CARD));
        addCardButton.loadImage(sessionStore.getPath(ImageAsset.ADD_CARD_BUTTON_ICON.getPath()));
        addCardButton.setId(15728658);
        addCardButton.setOnClickListener(addCardClickListener);
        final int buttonHeight = Dimension.BUTTON_HEIGHT.getPx(getContext());
        containerView.addView(addCardButton, LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);

        final PaymentMethodButton addBankTransferButton = new PaymentMethodButton(getContext(), picasso, viewContainer);
        addBankTransferButton.setButtonText(translation.translate(TranslationKey.BANK_TRANSFER));
        // Stays hidden until a ListTriple with a non-empty second list arrives.
        addBankTransferButton.setVisibility(View.GONE);
        addBankTransferButton.loadImage(sessionStore.getPath(ImageAsset.ADD_BANK_BUTON_ICON.getPath()));
        this.addBankTransferButton = addBankTransferButton;
        this.addBankTransferButton.setOnClickListener(bankTransferClickListener);
        containerView.addView(this.addBankTransferButton, LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);

        final PaymentMethodButton loginButton = new PaymentMethodButton(getContext(), picasso, viewContainer);
        loginButton.setButtonText(translation.translate(TranslationKey.ADD_CARDS_FROM_PAYU));
        loginButton.loadImage(sessionStore.getPath(ImageAsset.LOGIN_BUTTON_ICON.getPath()));
        // updateLoginButton shows it only while the user is logged out.
        loginButton.setVisibility(View.GONE);
        this.loginButton = loginButton;
        this.loginButton.setOnClickListener(loginClickListener);
        containerView.addView(this.loginButton, LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);

        // The scroll view wraps the empty view and the three buttons; placeFooter later decides
        // whether it sits in the container or in the list footer.
        scrollView = new FillScrollView(getContext(), containerView);
        footerContainer = new FrameLayout(getContext());
        footerContainer.setPadding(0, Dimension.MARGIN_BIG.getPx(getContext()), 0, 0);
        ListView listView = new ListView(getContext());
        listView.setDividerHeight(0);
        listView.setDrawSelectorOnTop(true);
        // Each layout pass calls placeFooter through LayoutListener, so the panel moves whenever
        // the list becomes empty or filled.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        this.listView = listView;
        // The footer is added before setAdapter, which older platform versions require, and the
        // false flag makes it unselectable.
        this.listView.addFooterView(footerContainer, null, false);
        this.listScrollHelper = new ListScrollState(this.listView);

        ListAdapterWrapper wrapper = new ListAdapterWrapper(paymentMethodsAdapter, getContext());
        this.listView.setAdapter(wrapper);
        // Long-press removal applies only below API 14; on newer versions rows are selected
        // through SelectionCallbacks, whose isSelectable requires API 14.
        setupLongClick();
        ListView list = this.listView;
        SelectionListener callbacks = new SelectionCallbacks(this);
        wrapper.selectionListener = callbacks;
        // The wrapper's callbacks drive swipe-to-dismiss, and the same touch listener is passed to
        // the scroll listener below.
        SwipeDismissTouchListener touchListeners = new SwipeDismissTouchListener(list, wrapper.callbacks, android.view.ViewConfiguration.get(getContext()), getResources().getInteger(android.R.integer.config_shortAnimTime));
        list.setOnTouchListener(touchListeners);
        list.setOnScrollListener(new ScrollStateListener(touchListeners));

        this.listView.setOnItemClickListener(this);
        final Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        // A 0.5 delay starts each row's fade-in half an animation duration after the previous row.
        this.listView.setLayoutAnimation(new LayoutAnimationController(animation, 0.5f));
        // With no data loaded yet, this puts the scroll view into the container.
        placeFooter();
        paymentMethodsAdapter.setDataSource(paymentMethodAdapter);
        final RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps the list above the view that placeFooter gives this id; while the scroll view sits
        // in the footer its id is cleared, and RelativeLayout ignores a rule whose anchor is
        // absent.
        listParams.addRule(RelativeLayout.ABOVE, 15728657);
        listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addToContainer(this.listView, listParams);
        // Only the builder is kept; scheduleRemovals builds a new dialog from it each time.
        PaymentDialog.PaymentDialogBuilder builder = new PaymentDialog.PaymentDialogBuilder(getActivityWindow());
        builder.listener = this;
        builder.message = translation.translate(TranslationKey.PAYMENT_METHOD_DELETED);
        removalDialogBuilder = builder;
    }

    @Override
    public void onPause() {
        // Hides any undo dialog still showing before committing the pending removals and leaving
        // the bus.
        if (removalDialog != null) {
            removalDialog.hide(false);
        }
        flushWaiting();
        paymentMethodsAdapter.unregisterDataSetObserver(dataObserver);
        eventBus.unregister(this);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        @SuppressWarnings("unchecked")
        ArrayList<PaymentToken> removed = (ArrayList<PaymentToken>) savedInstanceState.getSerializable("waiting_for_removal");
        // Null or empty means nothing was pending when the state was saved.
        if (removed != null && !removed.isEmpty()) {
            // Rescheduling hides those methods again and shows a new undo dialog.
            scheduleRemovals(removed);
        }
    }

    @Override
    public void onResume() {
        eventBus.register(this, false, 0);
        paymentMethodsAdapter.registerDataSetObserver(dataObserver);
        updateLoginButton();
        setupLongClick();
        // Exclusions left over with no pending tokens, e.g. after onPause flushed them, cause the
        // entries to be cleared before the reload.
        if (waitingForRemoval.isEmpty() && !paymentMethodAdapter.excludedMethods.isEmpty()) {
            clearPaymentMethods();
            paymentMethodAdapter.clearExcluded();
        }
        reloadPaymentMethods();
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("waiting_for_removal", waitingForRemoval);
        return bundle;
    }

    private void clearPaymentMethods() {
        // Empty lists and a hidden empty view leave a blank list until the reload answer arrives.
        paymentMethodAdapter.setMethods(Collections.emptyList(), Collections.emptyList());
        emptyView.setVisibility(View.GONE);
    }

    private void setupLongClick() {
        if (!isApiAtLeast14()) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Logged in: only removable methods that pass cardFilter qualify. Logged out:
                    // any row posts a PaymentMethodHolder. Every other case returns false so that
                    // the long press is not consumed.
                    if (isLoggedIn() && isRemoveMethodVisible(position)) {
                        eventBus.post(new PaymentMethodHolder(paymentMethodsAdapter.getEntry(position)));
                        return true;
                    } else if (!isLoggedIn()) {
                        eventBus.post(new PaymentMethodHolder(paymentMethodsAdapter.getEntry(position)));
                        return true;
                    }
                    return false;
                }
            });
        } else {
            listView.setOnItemLongClickListener(null);
        }
    }

    /**
     * Check whether the method at the given position is removable and passes {@link #cardFilter}
     */
    private boolean isRemoveMethodVisible(int position) {
        return paymentMethodsAdapter.getEntry(position).removable
                && paymentMethodsAdapter.getEntry(position).token.accept(cardFilter);
    }

    /**
     * Add footer of {@link #listView}
     */
    void placeFooter() {
        // Three cases: empty with the scroll view outside the container moves it to the container
        // bottom; non-empty with an empty footer moves it into the footer; anything else does
        // nothing, so repeated layout passes leave it in place.
        if (paymentMethodAdapter.isEmpty()) {
            if (scrollView.getParent() != getContainerLayout()) {
                // Emptying the footer detaches the scroll view first, since a view can have only
                // one parent.
                footerContainer.removeAllViews();
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // This is the id the list's ABOVE rule from onCreateContent points to.
                scrollView.setId(15728657);
                addToContainer(scrollView, params);
            }
        } else if (footerContainer.getChildCount() == 0) {
            // Clearing the id detaches the list's ABOVE rule from the panel once it becomes a
            // footer.
            scrollView.setId(View.NO_ID);
            removeView(scrollView);
            footerContainer.addView(scrollView);
        }
    }

    private void refreshListVisibility() {
        final boolean isEmpty = paymentMethodAdapter.isEmpty();
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void updateLoginButton() {
        loginButton.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    /**
     * Check if API is at least {@link Build.VERSION_CODES#ICE_CREAM_SANDWICH}
     * @return True if so
     */
    static boolean isApiAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Trigger background payment methods fetching and return
     */
    private void reloadPaymentMethods() {
        // Undoes the error state and shows the refresh indicator; the request is sent to the
        // payment service, and the event handlers above deal with its results.
        scrollView.setVisibility(View.VISIBLE);
        refreshListVisibility();
        listView.setVisibility(View.VISIBLE);
        getErrorView().setVisibility(View.GONE);
        setRefreshing(true);
        PaymentEntrypointService.send(getContext(), new RetrievePaymentMethodsRequest());
    }

    /**
     * Route payment token to proper remover
     * @param request Token to remove
     */
    private void routeRequest(PaymentToken request) {
        // Tokens accepted by the status visitor go to the local remover, all others to the remote
        // remover.
        PaymentMethodRemovalStrategies strategies = routingTable;
        (request.accept(strategies.statusVisitor) ? strategies.localRemover : strategies.remoteRemover).remove(request);
    }

    /**
     * Flush methods scheduled for deletion
     */
    private void flushWaiting() {
        // Each pending token is routed once, and the list is cleared afterwards.
        Iterator iterator = CollectionsFactory.wrap(waitingForRemoval).iterator();
        while (iterator.hasNext()) {
            routeRequest((PaymentToken) iterator.next());
        }
        waitingForRemoval.clear();
    }

    /**
     * Set payment methods to be removed
     */
    void scheduleRemovals(List<PaymentToken> toRemove) {
        // The earlier dialog is hidden and its batch committed before the new batch is added, so
        // only the latest batch can be undone.
        if (removalDialog != null) {
            removalDialog.hide(false);
        }
        flushWaiting();
        waitingForRemoval.addAll(toRemove);
        paymentMethodAdapter.excludeMethods(toRemove);
        PaymentDialog.PaymentDialogBuilder builder = removalDialogBuilder;
        // Copies every builder field into a new dialog; the window, the listener and the message
        // are the values set on the builder, while the other fields keep whatever the builder
        // holds.
        PaymentDialog dialog = new PaymentDialog(builder.window);
        dialog.setListener(builder.listener);
        dialog.setUndoData(builder.undoData);
        dialog.setMessage(builder.message);
        dialog.setTimeout(builder.timeout);
        dialog.setTextColor(builder.textColor);
        dialog.setFullWidth(builder.fullWidth);
        dialog.setAnimationDuration(builder.animationDuration);
        removalDialog = dialog;
        removalDialog.show(true);
    }

    /**
     * Show or hide the add bank transfer button
     * @param visible True to show the button
     */
    private void setAddPblButtonVisible(boolean visible) {
        addBankTransferButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
