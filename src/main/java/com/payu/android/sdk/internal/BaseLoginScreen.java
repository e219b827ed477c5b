/*
 * Provides the common frame for login-related screens. When content is created it nests a
 * pull-to-refresh layout, an inner relative container and a hidden connection-error view, then
 * sends child add and remove calls into that container. Subclasses implement onRefresh, which is
 * reached both by the pull gesture and by the error view's retry button. The options menu gets a
 * logout item and an information item. Logout is visible only while the migrated session holds a
 * PAYU_USER token, and selecting either item posts an event on the router instead of acting
 * directly.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public abstract class BaseLoginScreen extends BaseScreen
        implements ConnectionErrorView.RetryClickListener, RefreshLayoutHolder.OnRefreshListener {
    private RefreshLayoutHolder refreshLayout;
    private ConnectionErrorView errorView;
    private final Translation translation;
    private final EventBus router;
     private final SessionProvider sessionManager;
     /**
      * Null until onCreateContent runs; addToContainer, removeView and getContainerLayout all use
      * it, so they depend on that call happening first.
      */
     ViewGroup contentContainer;

    public BaseLoginScreen(Context context, EventBus router, SessionProvider sessionManager) {
        super(context);
        this.translation = TranslationFactory.getInstance();
        this.router = router;
        this.sessionManager = sessionManager;
    }

    public ViewParent getContainerLayout() {
        return this.contentContainer;
    }

    public final void addToContainer(View child, ViewGroup.LayoutParams layoutParams) {
        this.contentContainer.addView(child, layoutParams);
    }

    @Override
    public void removeView(View child) {
        this.contentContainer.removeView(child);
    }

    /**
     * OR-ed into the refresh layout's canChildScrollUp, so a subclass returning true makes that
     * check report true whatever the child's real scroll position.
     */
    protected boolean canRefresh() {
        return false;
    }

    public View getErrorView() {
        return this.errorView;
    }

    @Override
    public abstract void onRefresh();

    @Override
    public final void onRetry() {
        this.onRefresh();
    }

    public final boolean isLoggedIn() {
        // migrateLegacySession can drop the PAYU_USER token and return an in-memory store, so the
        // answer reflects the session after that step rather than the raw stored preferences.
        ValueStore session = this.sessionManager.migrateLegacySession();
        return session.contains(UserType.PAYU_USER);
    }

    public void setRefreshing(final boolean refreshing) {
        // Hands the change to refreshLayout.post instead of applying it directly; refreshLayout is
        // null before onCreateContent.
        this.refreshLayout.post(new Runnable() {
            @Override
            public final void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public Optional<String> getTitle() {
        return Optional.of(this.translation.translate(TranslationKey.PAYMENT_METHOD));
    }

    @Override
    public void onCreateContent() {
        this.setBackgroundColor(-526345);
        this.contentContainer = new RelativeLayout(this.getContext());
        this.errorView = new ConnectionErrorView(this.getContext(), new ButtonStyler(new DrawableFactory()));
        this.errorView.setVisibility(View.GONE);
        this.errorView.setOnRetryButtonClickListener(this);
        this.refreshLayout = new ColoredRefreshLayout(this.getContext()) {
            @Override
            public final boolean canChildScrollUp() {
                return BaseLoginScreen.this.canRefresh() || super.canChildScrollUp();
            }
        };
        this.refreshLayout.setOnRefreshListener(this);
        // The container goes inside the refresh layout and the error view inside the container, so
        // the error view and later subclass content share one parent; the refresh layout is the
        // only direct child added to this screen.
        this.refreshLayout.addView(contentContainer);
        this.contentContainer.addView(errorView, -1, -1);
        this.addView(refreshLayout, -1, -1);
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        // Ids 1 and 2 are the values onPrepareMenu and onMenuItemSelected look for, so a change
        // here must be matched in both.
        menu.add(0, 1, 0, this.translation.translate(TranslationKey.LOGOUT_BUTTON));
        MenuItem aboutItem = menu.add(0, 2, 0, this.translation.translate(TranslationKey.INFORMATIONS));
        MenuItemStyler.apply(aboutItem, 0);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // Relies on onCreateMenu having added item 1; its visibility is recomputed from the
        // session on every prepare.
        MenuItem logoutItem = menu.findItem(1);
        logoutItem.setVisible(this.isLoggedIn());
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        boolean logout = false;
        if (item.getItemId() == 1) {
            this.router.post(new LogoutAction());
            logout = true;
        }

        boolean about = false;
        if (item.getItemId() == 2) {
            this.router.post(new TypeHolder(SectionType.ABOUT));
            about = true;
        }

        // False for any other id, leaving that item for the caller to handle.
        return logout || about;
    }
}
